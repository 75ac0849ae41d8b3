/*
 * Builds a GL20 from a dynamic proxy whose one handler answers each call by its method name.
 * Creation calls hand out increasing ids, status queries report success, the Object methods act on
 * the proxy's identity, and every other call returns zero, false or null according to its return
 * type.
 */
package com.jalbeza.app.jewelry_salon.game;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GL20 stand-in for gdx-backend-headless, which has none: non-zero object ids, shaders that
 * compile and link, complete frame buffers; every other call answers 0, false or null.
 */
final class FakeGL20 {
    /**
     * Shared by every proxy this class creates, and it starts at 1 so that no created object is
     * ever handed the id 0.
     */
    private static final AtomicInteger ids = new AtomicInteger(1);

    private FakeGL20() {
    }

    static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenTexture":
                case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.getAndIncrement();
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetShaderiv": case "glGetProgramiv": {
                    // In both queries args[1] is the queried parameter; only compile and link
                    // status get 1 at index 0 of the buffer, so shader checks pass while other
                    // queries read 0.
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                }
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                case "glGetString": return "fake";
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "FakeGL20";
                // Void methods land here and get null; primitive return types need a boxed zero,
                // because null returned for a primitive makes the proxy throw a
                // NullPointerException.
                default: {
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    if (r == float.class) return 0f;
                    return null;
                }
            }
        });
    }
}
