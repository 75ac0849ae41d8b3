#!/usr/bin/env bash
# Paths below are relative to the project root passed as 1st argument (src/main/AndroidManifest.xml,
# src/main/res, src/main/assets).
# Puts AAR dependencies on the class path and links Android resources with
# Debian's aapt (v1) for Robolectric's binary resource mode.
#
# Run by Maven (exec-maven-plugin, phase generate-sources) as
#   bash scripts/android-res.sh <basedir> <build dir> <android-all jar>
# after maven-dependency-plugin copied every AAR (transitive ones too) into
#   <build>/aar-files/main  (compile + runtime scope)  and  <build>/aar-files/test  (test scope only).
#
# Produces
#   <build>/aar/<group.artifact-version>/  each AAR unzipped (res/, R.txt, AndroidManifest.xml, classes.jar)
#   <build>/classes/        classes.jar + libs/*.jar of main AARs -> javac and surefire see them
#   <build>/test-classes/   the same for test-only AARs (androidx.test:monitor, ...)
#   <build>/generated-sources/r/   R.java of the app and of every AAR package that has an R.txt
#   <build>/resources.ap_   resources.arsc + compiled res + binary manifest (+ assets)
#   <build>/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
#
# Needs: aapt, android-framework-res, unzip (Debian packages); javap (JDK).
set -euo pipefail
export LC_ALL=C
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
ANDROID_ALL=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
AAR=$OUT/aar

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "$AAPT not found: apt-get install aapt android-framework-res"
command -v unzip >/dev/null   || die "unzip not found: apt-get install unzip"
[ -f "$FRAMEWORK_RES" ]       || die "$FRAMEWORK_RES missing: apt-get install android-framework-res"
# aapt prints resource-table loader warnings ("ResourceType W ...") that mean nothing here
quiet_aapt() { "$AAPT" "$@" 2> >(grep -v -e '^ResourceType W' -e '^$' >&2 || true); }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# 1. Unzip each AAR once (patching its res for aapt v1), then unzip its jars into the class dir.
explode() { # <dir of .aar files> <class dir> <list file>
  local aar d j
  mkdir -p "$2"; : > "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$AAR/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        # AARs built by AGP (aapt2) may use <id name="x"/>; aapt v1 wants <item type="id" name="x"/>
        find "$d/res" -path '*/values*' -name '*.xml' -exec \
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
      touch "$d/.done"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # 11: the jar has no META-INF (unzip only warns)
      unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || [ $? -eq 11 ] || die "cannot unzip $j"
    done
    echo "$d" >> "$3"
  done
}
mkdir -p "$AAR"
explode "$OUT/aar-files/main" "$OUT/classes"      "$AAR/main.list"
explode "$OUT/aar-files/test" "$OUT/test-classes" "$AAR/test.list"

RES_ARGS=(-S "$APP_RES")   # the app's res first: it wins over the libraries'
RES_DIRS=("$APP_RES")
PKGS=()
while read -r d; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); RES_DIRS+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(pkg_of "$d/AndroidManifest.xml")"); fi  # its code reads <package>.R
done < "$AAR/main.list"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
INPUTS=("$MANIFEST" "$APP_RES"); ASSET_ARGS=()
if [ -d "$APP_ASSETS" ]; then INPUTS+=("$APP_ASSETS"); ASSET_ARGS=(-A "$APP_ASSETS"); fi

# Relink only when an input changed: the AAR set, this script, the manifest, res/ or assets/.
SIG=$( { sed 's#.*/##' "$AAR/main.list"; cksum < "${BASH_SOURCE[0]}"; } | cksum)
if [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] && [ "$SIG" = "$(cat "$AAR/link.sig" 2>/dev/null)" ] \
   && [ -z "$(find "${INPUTS[@]}" -newer "$OUT/resources.ap_" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
else
  # 2. android: attributes newer than Debian's framework-res (API 29), e.g. android:lStar (API 31),
  #    declared by androidx.core >= 1.7: give aapt a stub package "android" that defines them at
  #    their real ids, read from android-all's android.R$attr, as a second -I.
  INCLUDES=(-I "$FRAMEWORK_RES")
  "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null | grep -oE ' android:attr/[A-Za-z0-9_]+:' \
    | sed -E 's#.*/(.*):#\1#' | sort -u > "$AAR/framework-attrs.txt"
  { grep -rhoE 'android:[A-Za-z0-9_]+' "${RES_DIRS[@]}" --include='*.xml' || true; } \
    | sed 's/^android://' | sort -u | comm -23 - "$AAR/framework-attrs.txt" > "$AAR/missing.txt"
  if [ -s "$AAR/missing.txt" ]; then
    [ -f "$ANDROID_ALL" ] || die "pass the android-all jar as 3rd argument (to look up android: ids)"
    javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
      | sed -nE 's/.* int ([A-Za-z0-9_]+) = (-?[0-9]+);/\1 \2/p' | sort > "$AAR/android-all-attrs.txt"
    STUB=$AAR/android-stub
    rm -rf "$STUB"; mkdir -p "$STUB/res/values"
    echo '<manifest package="android"/>' > "$STUB/AndroidManifest.xml"
    join "$AAR/missing.txt" "$AAR/android-all-attrs.txt" > "$AAR/stub-attrs.txt" || true
    if [ -s "$AAR/stub-attrs.txt" ]; then
      { echo '<resources>'
        while read -r name id; do
          printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
          printf 'android-res.sh: stub android:attr/%s = 0x%08x\n' "$name" "$id" >&2
        done < "$AAR/stub-attrs.txt"
        echo '</resources>'; } > "$STUB/res/values/attrs.xml"
      quiet_aapt package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/android-stub.apk"
      INCLUDES+=(-I "$STUB/android-stub.apk")
    fi
  fi

  # 3. Link the app's res and every AAR's res (as overlays) into one package; R.java for all packages.
  rm -rf "$GEN" "$OUT/resources.ap_"; mkdir -p "$GEN"
  quiet_aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" "${INCLUDES[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
    -F "$OUT/resources.ap_"
  echo "$SIG" > "$AAR/link.sig"
  echo "android-res.sh: linked ${#RES_DIRS[@]} res dirs; R for $(pkg_of "$MANIFEST") + ${#PKGS[@]} AAR packages"
fi

# 4. Tell Robolectric (org.robolectric.internal.DefaultManifestFactory) where things are.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
