/*
 * Holds two public collections that start null and are assigned and refilled from outside; get
 * only looks a texture up by name.
 */
package game.render;

import java.util.HashMap;
import java.util.Stack;

/**
 * The renderer's textures, by resource name, and the texture units the GL context offers.
 * onSurfaceCreated fills both again whenever the context is recreated.
 */
public final class Scene {
    public HashMap<String, Texture> textures;
    public Stack<Integer> textureUnits;

    /**
     * Gives null for a name with no texture, as HashMap.get does.
     */
    public Texture get(String name) {
        return textures.get(name);
    }
}
