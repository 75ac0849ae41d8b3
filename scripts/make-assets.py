#!/usr/bin/python3
"""Placeholder game art and data files under src/main/assets (run from the project root).

Every image is one plain shape in a colour of its own, a button carries a word, and each size is the one the
drawing code assumes. The data files are JSON arrays of the jsons/assets beans. Needs Pillow (Debian:
python3-pil) and the DejaVu fonts; the bitmap font of the skins is the one in the gdx jar.
"""
import colorsys, json, os, shutil, zipfile
from PIL import Image, ImageDraw, ImageFilter, ImageFont

A = 'src/main/assets/'
DEJAVU = '/usr/share/fonts/truetype/dejavu/'
W, H = 720, 1280          # stage; full-screen pictures are stretched to it
NAIL = (236, 396)         # wzor_01.png: every nail texture, big mask and glow
ICON = (120, 120)         # icon_clear.png: strip buttons (row 2 at y 139)
TOOL = (120, 139)         # toolbar buttons: rows at y 0 / 139 / 278
COL = (120, 180)          # side-column buttons
GOLD, GREY, WHITE = (255, 200, 40), (150, 150, 150), (255, 255, 255)


def rgb(h, s=0.7, v=0.9):
    return tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h % 1.0, s, v))


def hexc(c):
    return '#%02x%02x%02x' % c[:3]


def dark(c, f=0.6):
    return tuple(int(x * f) for x in c[:3])


def new(size, bg=(0, 0, 0, 0)):
    im = Image.new('RGBA', size, bg)
    return im, ImageDraw.Draw(im)


def save(im, path):
    os.makedirs(os.path.dirname(A + path) or '.', exist_ok=True)
    if path.endswith('.jpg'):
        im.convert('RGB').save(A + path, quality=80)
    else:
        im.save(A + path, optimize=True)
    return path


def word(d, box, text, fill=WHITE, size=None):
    x0, y0, x1, y1 = box
    size = int(size or max(10, (y1 - y0) // 3))
    font = ImageFont.truetype(DEJAVU + 'DejaVuSans-Bold.ttf', size)
    while size > 9 and d.textlength(text, font=font) > x1 - x0 - 8:
        size -= 1
        font = ImageFont.truetype(DEJAVU + 'DejaVuSans-Bold.ttf', size)
    d.text(((x0 + x1) / 2, (y0 + y1) / 2), text, fill=fill, font=font, anchor='mm', stroke_width=2, stroke_fill=(0, 0, 0))


def button(size, fill, text=None, shape='round'):
    """A rounded plate in its own colour, a shape on it and a word under the shape."""
    im, d = new(size)
    w, h = size
    d.rounded_rectangle((2, 2, w - 3, h - 3), 16, fill=fill, outline=dark(fill), width=4)
    top = (w * 0.25, h * 0.12, w * 0.75, h * 0.12 + w * 0.5) if text else (w * 0.2, h / 2 - w * 0.3, w * 0.8, h / 2 + w * 0.3)
    light = tuple(min(255, c + 70) for c in fill[:3])
    if shape == 'round':
        d.ellipse(top, fill=light)
    elif shape == 'square':
        d.rectangle(top, fill=light)
    elif shape == 'tri':
        d.polygon([((top[0] + top[2]) / 2, top[1]), (top[2], top[3]), (top[0], top[3])], fill=light)
    if text and shape:
        word(d, (0, h * 0.62, w, h * 0.95), text, size=h // 6)
    elif text:
        word(d, (0, 0, w, h), text, size=h // 3)
    return im


def thumb(picture, size, fill, text):
    """A button showing a picture scaled into it, with a word."""
    im = button(size, fill, text, 'none')
    p = picture.copy()
    p.thumbnail((int(size[0] * 0.7), int(size[1] * 0.5)))
    im.alpha_composite(p, ((size[0] - p.width) // 2, int(size[1] * 0.1)))
    return im


def atlas(path, frames):
    """A .pack TextureAtlas: one frame a page, all frames one size, index ascending."""
    base = os.path.splitext(os.path.basename(path))[0]
    out = ''
    for i, f in enumerate(frames):
        page = '%s_%d.png' % (base, i)
        save(f, os.path.dirname(path) + '/' + page)
        out += ('\n%s\nsize: %d,%d\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n%s\n  rotate: false\n'
                '  xy: 0, 0\n  size: %d, %d\n  orig: %d, %d\n  offset: 0, 0\n  index: %d\n') % (
            page, f.width, f.height, base, f.width, f.height, f.width, f.height, i)
    with open(A + path, 'w') as fh:
        fh.write(out)
    return path


def data(path, entries):
    os.makedirs(os.path.dirname(A + path), exist_ok=True)
    with open(A + path, 'w') as fh:
        fh.write('[\n' + ',\n'.join(json.dumps(e, separators=(',', ':')) for e in entries) + '\n]\n')
    return path


def shape(size, kind, fill=WHITE, outline=None):
    """A nail: tip at the top of the image, cuticle at the bottom."""
    im, d = new(size)
    w, h = size[0] - 1, size[1] - 1
    pen = dict(fill=None, outline=outline, width=12) if outline else dict(fill=fill)
    if kind == 'round':
        d.rounded_rectangle((0, 0, w, h), w // 2, **pen)
    elif kind == 'square':
        d.rounded_rectangle((0, 0, w, h), w // 10, **pen)
    elif kind == 'squoval':
        d.rounded_rectangle((0, 0, w, h), w // 4, **pen)
    elif kind == 'oval':
        d.ellipse((0, 0, w, h * 1.4), **pen)
    else:
        tip = {'almond': [(w * .5, 0), (w, h * .4)], 'stiletto': [(w * .5, 0), (w, h * .65)],
               'coffin': [(w * .7, 0), (w, h * .5)], 'ballerina': [(w * .8, 0), (w, h * .35)]}[kind]
        pts = tip + [(w, h), (0, h)] + [(w - x, y) for x, y in reversed(tip)]
        d.polygon(pts, fill=pen['fill'], outline=outline, width=12 if outline else 1)
    return im


def hand(kind):
    """Alpha of the hand, or of the finger behind the nail view."""
    m = Image.new('L', (W, H), 0)
    d = ImageDraw.Draw(m)
    y = lambda v: H - v
    if kind == 'finger':
        d.rounded_rectangle((95, y(1180), 625, H + 200), 265, fill=255)
        return m
    d.polygon([(167, H), (553, H), (590, y(560)), (575, y(690)), (250, y(700)), (190, y(470)), (167, y(300))], fill=255)
    # thumb to little finger: palm end, tip (past MainScreen's nails and through Ring's slots), radius
    for (bx, by), (tx, ty), r in [((256, 434), (31, 722), 52), ((338, 650), (172, 1078), 48), ((407, 650), (349, 1152), 50),
                                  ((476, 644), (463, 1071), 46), ((519, 597), (608, 898), 40)]:
        d.line((bx, y(by), tx, y(ty)), fill=255, width=2 * r)
        for cx, cy in ((bx, by), (tx, ty)):
            d.ellipse((cx - r, y(cy) - r, cx + r, y(cy) + r), fill=255)
    return m


def blob(size, c, kind):
    """One plain shape filling the image: a disc, a square or a triangle."""
    im, d = new(size)
    w, h = size[0] - 1, size[1] - 1
    if kind == 'round':
        d.ellipse((0, 0, w, h), fill=c, outline=dark(c), width=3)
    elif kind == 'square':
        d.rounded_rectangle((0, 0, w, h), w // 8, fill=c, outline=dark(c), width=3)
    else:
        d.polygon([(w / 2, 0), (w, h), (0, h)], fill=c, outline=dark(c), width=3)
    return im


def lighter(c, k=70):
    return tuple(min(255, v + k) for v in c[:3])


def solid(mask, fill):
    im = Image.new('RGBA', mask.size, fill)
    im.putalpha(mask)
    return im


def fullscreen(fill, text=None):
    im, d = new((W, H), fill)
    d.ellipse((W * .15, H * .3, W * .85, H * .3 + W * .7), fill=tuple(min(255, c + 40) for c in fill[:3]))
    if text:
        word(d, (0, H * .45, W, H * .55), text, size=64)
    return im


# ---------------------------------------------------------------- fonts, skins, rate-dialog texts
os.makedirs(A + 'font', exist_ok=True)
os.makedirs(A + 'ui', exist_ok=True)
os.makedirs(A + 'rate_dialog/skin/skin_data', exist_ok=True)
shutil.copyfile(DEJAVU + 'DejaVuSans.ttf', A + 'font/arial.ttf')
shutil.copyfile(DEJAVU + 'DejaVuSans-Bold.ttf', A + 'rate_dialog/skin/skin_data/calibri_bold.ttf')
with zipfile.ZipFile(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.10.0/gdx-1.10.0.jar')) as z:
    for ext in ('fnt', 'png'):
        with open(A + 'ui/arial-15.' + ext, 'wb') as fh:
            fh.write(z.read('com/badlogic/gdx/utils/arial-15.' + ext))
save(Image.new('RGBA', (4, 4), WHITE), 'ui/dialog_skin.png')

# ---------------------------------------------------------------- root textures
im, d = new((50, 500))
for r in range(500):
    d.line((0, r, 49, r), fill=rgb(r / 500, 1, 1))
save(im, 'color_palette.png')
save(shape(NAIL, 'round'), 'mask.png')
save(Image.new('RGBA', (4, 4)), 'mask_ekstra.png')
save(solid(hand('hand'), WHITE), 'mask_hand.png')
save(solid(hand('hand'), WHITE), 'hand_maska_tattoos.png')
save(fullscreen((90, 40, 110), 'Loading...'), 'loading.jpg')
im, d = new(ICON)
d.ellipse((14, 14, 106, 106), outline=WHITE, width=6)
save(im, 'icon_clear.png')
im, d = new(ICON)
d.ellipse((19, 19, 101, 101), fill=WHITE)
save(im, 'icon_clear_mask.png')
im, d = new((64, 64))
d.ellipse((8, 8, 56, 56), fill=(255, 255, 255, 128))
save(im, 'brush_glow.png')
save(Image.new('RGBA', (16, 16), (0, 0, 0, 140)), 'background_mask.png')

# nail patterns: wzor_01.png and nail_textures/wzor_02..08.png, all NAIL sized
patterns = []
for i in range(8):
    base = rgb(i / 8, 0.55, 0.95)
    im, d = new(NAIL, base)
    c = dark(base, 0.55)
    w, h = NAIL
    [lambda: d.ellipse((w * .2, h * .3, w * .8, h * .3 + w * .6), fill=c),
     lambda: [d.rectangle((0, y, w, y + 30), fill=c) for y in range(20, h, 70)],
     lambda: d.polygon([(w / 2, h * .15), (w * .9, h / 2), (w / 2, h * .85), (w * .1, h / 2)], fill=c),
     lambda: [d.ellipse((x, y, x + 40, y + 40), fill=c) for x in (25, 130) for y in range(20, h, 90)],
     lambda: [d.rectangle((x, 0, x + 30, h), fill=c) for x in range(15, w, 70)],
     lambda: d.polygon([(w / 2, h * .2), (w * .85, h * .75), (w * .15, h * .75)], fill=c),
     lambda: d.rectangle((w * .2, h * .25, w * .8, h * .75), fill=c),
     lambda: d.rectangle((0, h * .5, w, h), fill=c)][i]()
    patterns.append((save(im, 'wzor_01.png' if i == 0 else 'nail_textures/wzor_%02d.png' % (i + 1)), im, base))
textures = [{'button': save(thumb(p, ICON, dark(c, .8), 'Pattern %d' % (i + 1)), 'nail_textures/button_wzor_%02d.png' % (i + 1)),
             'texturePath': path} for i, (path, p, c) in enumerate(patterns)]
data('nail_textures/nail_textures.json', textures)

# ---------------------------------------------------------------- skins, shapes, backgrounds
tones = [(255, 224, 205), (245, 205, 175), (230, 180, 145), (205, 150, 110), (175, 120, 85), (135, 90, 60), (95, 60, 40)]
hand_alpha, finger_alpha = hand('hand'), hand('finger')
skins = []
for i, tone in enumerate(tones):
    n = i + 1
    skins.append({'buttonPath': save(button(ICON, tone, 'Skin %d' % n), 'skins/button_%02d.png' % n),
                  'texturePathHand': save(solid(hand_alpha, tone), 'skins/reka_kolor_%02d.png' % n),
                  'texturePathFinger': save(solid(finger_alpha, tone), 'skins/palec_kolor_%02d.png' % n)})
data('skins/skins.json', skins)
edge = hand_alpha.filter(ImageFilter.FIND_EDGES).point(lambda v: 90 if v else 0)
save(solid(edge, (60, 30, 20)), 'skins/reka_cien.png')

shapes = []
for i, kind in enumerate(['round', 'square', 'squoval', 'oval', 'almond', 'stiletto', 'coffin', 'ballerina']):
    plate = button(ICON, rgb(i / 8, .5, .8), kind.capitalize(), 'none')
    s = shape((40, 66), kind, WHITE)
    plate.alpha_composite(s, (40, 8))
    shapes.append({'buttonPath': save(plate, 'shapes/button_%s.png' % kind),
                   'texturePathMask': save(shape(NAIL, kind), 'shapes/maska_%s.png' % kind),
                   'texturePathMaskSmall': save(shape((NAIL[0] // 2, NAIL[1] // 2), kind), 'shapes/maska_%s_small.png' % kind),
                   'texturePathGlow': save(shape(NAIL, kind, outline=(255, 255, 255, 110)), 'shapes/glow_%s.png' % kind)})
data('shapes/shapes.json', shapes)

backgrounds = []
for n in range(1, 9):
    c = rgb(n / 8 + .55, .45, .7)
    backgrounds.append({'background': save(fullscreen(c), 'backgrounds/tlo_%02d.jpg' % n),
                        'button': save(button(ICON, c, 'Backgr. %d' % n, 'square'), 'backgrounds/button_tlo_%02d.png' % n)})
data('backgrounds/backgrounds.json', backgrounds)

# ---------------------------------------------------------------- colour and spray groups, looks
back = save(button(ICON, GREY, 'Back', 'tri'), 'nail_colors/button_back.png')
groups = [('Reds', 0), ('Pinks', .92), ('Oranges', .07), ('Yellows', .15), ('Greens', .33), ('Blues', .6), ('Purples', .76)]
colors = [{'button': save(thumb(Image.open(A + 'color_palette.png').rotate(90, expand=True), ICON, (60, 60, 60), 'Picker'),
                          'nail_colors/button_picker.png')}]
sprays = []
for name, h in groups:
    entries = [{'button': back, 'isMainColorButton': True}]
    entries += [{'stringColor': hexc(rgb(h, 1 - k * .1, .45 + k * .075))} for k in range(8)]
    path = data('nail_colors/group_%s.json' % name.lower(), entries)
    colors.append({'button': save(button(ICON, rgb(h), name), 'nail_colors/button_%s.png' % name.lower()), 'jsonPath': path})
    sprays.append({'button': save(button(ICON, rgb(h, .4), name, 'tri'), 'nail_sprays/button_%s.png' % name.lower()), 'jsonPath': path})
colors.append({'button': save(thumb(patterns[2][1], ICON, (80, 80, 80), 'Patterns'), 'nail_colors/button_patterns.png'),
               'jsonPath': data('nail_colors/group_patterns.json', [{'button': back, 'isMainColorButton': True}] + textures)})
data('nail_colors/nail_colors.json', colors)
data('nail_sprays/sprays.json', sprays)

looks = []
for n in range(7):
    im, d = new(ICON)
    for k in range(5):
        d.rectangle((10 + k * 20, 10, 28 + k * 20, 80), fill=patterns[(n + k) % 8][2])
    word(d, (0, 80, 120, 116), 'Look %d' % (n + 1))
    look = {'button': save(im, 'nail_looks/button_look_%02d.png' % (n + 1))}
    look.update({'nail%02d' % (k + 1): patterns[(n + k) % 8][0] for k in range(5)})
    looks.append(look)
data('nail_looks/nail_looks.json', looks)

# ---------------------------------------------------------------- stickers, jewels
stickers = []
for n in range(1, 9):
    c = rgb(n / 8, .8, .95)
    s = blob((80, 80), c, ['round', 'square', 'tri'][n % 3])
    stickers.append({'button': save(thumb(s, ICON, dark(c, .7), 'Sticker %d' % n), 'nail_addons/button_%02d.png' % n),
                     'texturePath': save(s, 'nail_addons/sticker_%02d.png' % n)})
data('nail_addons/addons.json', stickers)


def gem(size, c, frame):
    im, d = new(size)
    w, h = size
    d.polygon([(w / 2, 2), (w - 3, h / 2), (w / 2, h - 3), (2, h / 2)], fill=lighter(c, 80 * frame))
    if frame:
        d.ellipse((w * .35, h * .35, w * .65, h * .65), fill=WHITE)
    return im


jewels = []
for n in range(1, 8):
    c = rgb(n / 7 + .1, .9, .8)
    pack = atlas('jewels_animated/jewel_%02d.pack' % n, [gem((64, 64), c, f) for f in (0, 1)])
    btn = atlas('jewels_animated/button_01.pack', [thumb(gem((64, 64), c, f), ICON, (70, 70, 90), 'Jewel 1') for f in (0, 1)]) \
        if n == 1 else save(thumb(gem((64, 64), c, 0), ICON, (70, 70, 90), 'Jewel %d' % n), 'jewels_animated/button_%02d.png' % n)
    jewels.append({'button': btn, 'texturePath': pack})
data('jewels_animated/jewels.json', jewels)


# ---------------------------------------------------------------- rings
def band(size, c, frame=0):
    im, d = new(size)
    w, h = size
    d.rounded_rectangle((2, h * .25, w - 3, h * .75), h // 4, fill=lighter(c, 60 * frame), outline=dark(c), width=3)
    return im


def worn(c, frame=0):
    """A bracelet picture: drawn at (167, 123), its band sits in the upper part, above the two toolbar rows (y 278)."""
    im, _ = new((386, 260))
    im.paste(band((386, 110), c, frame), (0, 0))
    return im


metals = [(212, 175, 55), (192, 192, 200), (230, 150, 130), (120, 120, 130), (180, 120, 60), (240, 230, 140), (90, 160, 200)]
ring_groups = []
for g in range(1, 9):
    entries = []
    for k in range(1, 5 if g == 1 else 2):
        s = (g + k - 2) % 8 + 1
        stone, d = new((160, 60))
        d.ellipse((60, 2, 100, 42), fill=rgb(s / 8, .9, .9), outline=WHITE, width=3)
        charm = blob((50, 50), rgb(s / 8 + .5, .8, .9), 'tri')
        entries += [{'button': save(thumb(stone, COL, (90, 90, 110), 'Stone %d' % s), 'rings/button_stone_%02d.png' % s),
                     'texturePath': save(stone, 'rings/stone_%02d.png' % s), 'isAutomaticAddon': True},
                    {'button': save(thumb(charm, COL, (110, 90, 90), 'Charm %d' % s), 'rings/button_charm_%02d.png' % s),
                     'texturePath': save(charm, 'rings/charm_%02d.png' % s)}]
    plate = lambda f: button(COL, rgb(g / 8, .5, .7 + .2 * f), 'Set %d' % g)
    btn = atlas('rings/button_group_01.pack', [plate(0), plate(1)]) if g == 1 else save(plate(0), 'rings/button_group_%02d.png' % g)
    ring_groups.append({'button': btn, 'jsonRingsAddonsPath': data('rings/addons_%02d.json' % g, entries)})
data('rings/groups.json', ring_groups)
rings = [{'button': save(button(ICON, GREY, 'No ring', 'square'), 'rings/button_none.png')}]
for n, c in enumerate(metals, 1):
    tex = atlas('rings/ring_07.pack', [band((160, 60), c, f) for f in (0, 1)]) if n == 7 else save(band((160, 60), c), 'rings/ring_%02d.png' % n)
    rings.append({'button': save(thumb(band((160, 60), c), ICON, dark(c, .7), 'Ring %d' % n), 'rings/button_ring_%02d.png' % n),
                  'texturePath': tex, 'jsonRingsGroupPath': 'rings/groups.json', 'jsonRingsAddonsPath': 'rings/addons_01.json'})
data('rings/rings.json', rings)

# ---------------------------------------------------------------- bracelets (18..23 are the locked set)
bracelet_groups = []
for g in range(1, 9):
    entries = []
    for s in (range(1, 9) if g == 1 else (g, g - 1)):
        charm = blob((70, 70), rgb(s / 8 + .2, .8, .95), 'round')
        entries.append({'button': save(thumb(charm, COL, (80, 100, 80), 'Charm %d' % s), 'bracelets/button_charm_%02d.png' % s),
                        'texturePath': save(charm, 'bracelets/charm_%02d.png' % s)})
    bracelet_groups.append({'button': save(button(COL, rgb(g / 8 + .3, .5, .75), 'Charms %d' % g), 'bracelets/button_group_%02d.png' % g),
                            'jsonBraceletsAddonsPath': data('bracelets/addons_%02d.json' % g, entries)})
data('bracelets/groups.json', bracelet_groups)
bracelets = [{'button': save(button(ICON, GREY, 'None', 'square'), 'bracelets/button_none.png')}]
for n in list(range(1, 7)) + list(range(18, 24)):
    c = rgb(n / 24, .6, .85)
    tex = atlas('bracelets/06.pack', [worn(c, f % 2) for f in range(3)]) if n == 6 else save(worn(c), 'bracelets/%02d.png' % n)
    entry = {'button': save(thumb(band((386, 110), c), ICON, dark(c, .7), 'Bracelet %d' % n), 'bracelets/button_%02d.png' % n), 'texturePath': tex}
    if n >= 18:
        entry['buttonUnActive'] = save(button(ICON, GREY, 'Locked', 'square'), 'bracelets/button_locked.png')
    entry['jsonBraceletGroupPath'] = 'bracelets/groups.json'
    bracelets.append(entry)
data('bracelets/bracelets.json', bracelets)

# ---------------------------------------------------------------- tattoos (masked by mask_hand.png)
tattoos = []
for n in range(1, 9):
    c = rgb(n / 8 + .6, .7, .6)
    art = lambda f: blob((150, 150), lighter(c, 70 * f), ['round', 'square', 'tri'][n % 3])
    tex = atlas('tattoos/tattoo_%02d.pack' % n, [art(0), art(1)]) if n >= 7 else save(art(0), 'tattoos/tattoo_%02d.png' % n)
    btn = atlas('tattoos/button_08.pack', [thumb(art(f), COL, (60, 60, 60), 'Tattoo 8') for f in (0, 1)]) if n == 8 \
        else save(thumb(art(0), COL, (60, 60, 60), 'Tattoo %d' % n), 'tattoos/button_%02d.png' % n)
    tattoos.append({'button': btn, 'texturePath': tex})
data('tattoos/tattoos.json', tattoos)

# ---------------------------------------------------------------- toolbar and frames
for i, (name, text) in enumerate([('public_gallery', 'Public'), ('settings', 'Settings'), ('undo', 'Undo'), ('redo', 'Redo'),
                                  ('skin', 'Skin'), ('shape', 'Shape'), ('background', 'Background'), ('nail_looks', 'Looks'),
                                  ('color', 'Color'), ('rings', 'Rings'), ('bracelets', 'Bracelets'), ('tattoo', 'Tattoo')]):
    save(button(TOOL, rgb(i / 12, .6, .75), text), 'ui/button01_%s.png' % name)
    if name in ('undo', 'redo'):
        save(button(TOOL, GREY, text), 'ui/button01_%s_inactive.png' % name)
for i, name in enumerate(['color', 'spray', 'patterns', 'stickers', 'jewels']):
    save(button(TOOL, rgb(i / 5 + .1, .6, .7), name.capitalize(), 'tri'), 'ui/button02_%s.png' % name)
save(button(TOOL, (70, 130, 180), 'Brush', 'tri'), 'ui/button03_brush.png')
save(button(TOOL, (180, 100, 70), 'All', 'square'), 'ui/button03_all_nail.png')
save(button(TOOL, (200, 140, 110), 'Hand', 'tri'), 'ui/button_cala_reka.png')
for n, name in enumerate(['Index', 'Middle', 'Ring', 'Little'], 1):
    save(button(TOOL, rgb(n / 4, .5, .8), name), 'ui/button_finger_%02d.png' % n)
save(button(TOOL, GREY, 'Locked'), 'ui/button_finger_02_un_active.png')
save(button(TOOL, (40, 160, 60), 'OK', 'tri'), 'ui/frame/button_ok.png')
save(button(TOOL, (200, 40, 40), 'Delete', 'square'), 'ui/frame/button_x.png')
for n, size in ((1, ICON), (2, COL)):
    im, d = new(size, (255, 200, 40, 50))
    d.rectangle((0, 0, size[0] - 1, size[1] - 1), outline=GOLD, width=8)
    save(im, 'ui/button_selected%02d.png' % n)
for i, (name, text) in enumerate([('clear', 'Clear'), ('save_to_gallery', 'Save to gallery'), ('save_as_photo', 'Save as photo'),
                                  ('share_on_facebook', 'Share on Facebook'), ('share_to_public_gallery', 'Share to public gallery')]):
    im, d = new((480, 110))
    d.rounded_rectangle((0, 0, 479, 109), 30, fill=rgb(i / 5 + .5, .6, .7), outline=WHITE, width=4)
    word(d, (10, 0, 470, 110), text, size=36)
    save(im, 'ui/button_%s.png' % name)
for name, fill in (('trashUp', (200, 50, 50)), ('trash', (110, 20, 20))):
    save(button((80, 80), fill, 'Delete', 'square'), 'ui/%s.png' % name)
im, d = new((40, 40))
d.rectangle((1, 1, 38, 38), fill=(255, 255, 255, 230), outline=(200, 80, 140), width=4)
save(im, 'ui/frame.9.png')
im, d = new((100, 100))
d.rectangle((0, 0, 99, 99), outline=(255, 255, 255, 220), width=5)
save(im, 'ui/frame/frame.png')
im, d = new((48, 48))
d.ellipse((0, 0, 47, 47), fill=(40, 120, 220), outline=WHITE, width=3)
d.polygon([(12, 36), (36, 12), (36, 36)], fill=WHITE)
save(im, 'ui/frame/button_resize.png')
save(Image.new('RGBA', (4, 4), (0, 0, 0, 150)), 'ui/alpha_fullscreen.png')
for name, pts in (('left', [(36, 4), (36, 96), (4, 50)]), ('right', [(4, 4), (4, 96), (36, 50)])):
    im, d = new((40, 100))
    d.polygon(pts, fill=(255, 255, 255, 200), outline=(0, 0, 0), width=2)
    save(im, 'ui/arrow_%s.png' % name)
for n, (name, c) in enumerate((('background01', (60, 40, 90)), ('background02', (40, 70, 100)), ('background03', (90, 60, 120)))):
    save(Image.new('RGBA', (W, 139), c + (230,)), 'ui/%s.png' % name)
save(Image.new('RGBA', (120, 880), (90, 60, 120, 200)), 'ui/background_vertical01_left.png')
save(Image.new('RGBA', (120, 880), (60, 90, 120, 200)), 'ui/background_vertical02_left.png')
save(Image.new('RGBA', (120, 980), (90, 60, 120, 200)), 'ui/background_vertical01_right.png')
im, d = new((100, 100))
d.ellipse((4, 4, 95, 95), outline=(255, 255, 0), width=8)
save(im, 'ui/tutorial/circle.png')
im, d = new((320, 80))
d.rounded_rectangle((0, 0, 319, 79), 20, fill=(255, 255, 0, 220))
word(d, (0, 0, 320, 80), 'Tap a nail', (0, 0, 0), 36)
save(im, 'ui/tutorial/tap_here.png')
im, d = new((60, 12))
d.rectangle((0, 0, 59, 11), fill=WHITE, outline=(0, 0, 0), width=2)
save(im, 'ui/color_picker/pasek.png')
im, d = new((40, 40))
d.ellipse((2, 2, 37, 37), outline=WHITE, width=4)
d.ellipse((6, 6, 33, 33), outline=(0, 0, 0), width=2)
save(im, 'ui/color_picker/kolko.png')
save(button((200, 90), (40, 160, 60), 'OK', None), 'ui/color_picker/button_ok.png')
save(button((200, 90), (200, 40, 40), 'Cancel', None), 'ui/color_picker/button_cancel.png')
save(Image.new('RGBA', (28, 400), (255, 255, 255, 160)), 'progress_bar/progress_bar_background.png')
for name, c in (('progress_bar_button', (230, 80, 150)), ('progress_bar_button_pressed', (120, 30, 80))):
    im, d = new((40, 40))
    d.ellipse((0, 0, 39, 39), fill=c, outline=WHITE, width=3)
    save(im, 'progress_bar/%s.png' % name)

# ---------------------------------------------------------------- rate dialog
for name, h in (('top', 40), ('middle', 20), ('bottom', 40)):
    im, d = new((588, h))
    d.rounded_rectangle({'top': (0, 0, 587, h + 40), 'middle': (-40, -40, 627, h + 40), 'bottom': (0, -40, 587, h - 1)}[name], 30, fill=WHITE)
    save(im, 'rate_dialog/background/%s.png' % name)
save(Image.new('RGBA', (508, 2), (200, 200, 200, 255)), 'rate_dialog/background/separator.png')
save(blob((96, 96), (230, 80, 150), 'round'), 'rate_dialog/ic_launcher.png')
for name, c in (('star_unchecked', (190, 190, 190)), ('star_checked', GOLD)):
    im, d = new((60, 60))
    d.polygon([(30, 2), (38, 24), (58, 24), (42, 38), (48, 58), (30, 46), (12, 58), (18, 38), (2, 24), (22, 24)], fill=c, outline=dark(c))
    save(im, 'rate_dialog/%s.png' % name)
for name, size, c in (('wide_active', (240, 60), (40, 160, 60)), ('wide_inactive', (240, 60), GREY), ('thin_active', (200, 70), (20, 41, 138)),
                      ('thin_inactive', (200, 70), GREY), ('thin_never', (200, 70), (200, 40, 40))):
    im, d = new(size)
    d.rounded_rectangle((0, 0, size[0] - 1, size[1] - 1), 20, fill=c)
    save(im, 'rate_dialog/button_%s.png' % name)
save(button((60, 60), (200, 40, 40), 'X', None), 'rate_dialog/button_exit.png')
save(Image.new('RGBA', (4, 4), (0, 0, 0, 102)), 'rate_dialog/background_black_40.png')
save(Image.new('RGBA', (4, 4), (220, 220, 220, 255)), 'rate_dialog/gray.png')
save(Image.new('RGBA', (16, 16), WHITE), 'rate_dialog/feedback_background.png')
