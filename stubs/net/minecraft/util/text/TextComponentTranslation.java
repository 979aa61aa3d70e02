package net.minecraft.util.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import net.minecraftforge.fml.ModLoadingContext;

/**
 * Stand-in for the game's translated chat text: the key's English text from the mod's lang file
 * (key=value lines), with the arguments put in its %s; a key it lacks shows as itself.
 */
public class TextComponentTranslation {
    private static final Properties LANG = new Properties();

    static {
        String file = "/assets/" + ModLoadingContext.get().getActiveNamespace() + "/lang/en_us.lang";
        try (InputStream in = TextComponentTranslation.class.getResourceAsStream(file)) {
            if (in != null) {
                LANG.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getString() {
        return String.format(LANG.getProperty(key, key), args);
    }
}
