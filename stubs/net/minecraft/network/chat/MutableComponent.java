// Stand-in for Minecraft: a component with its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String contents;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String contents, boolean translatable) {
        this.contents = contents;
        this.translatable = translatable;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    /**
     * Returns a plain set of formats, whereas Minecraft returns a Style object.
     */
    public Set<ChatFormatting> getStyle() {
        return style;
    }

    /** The translation key, or the literal text. */
    public String getContents() {
        // Returns the raw key or text string, whereas Minecraft returns a ComponentContents
        // object.
        return contents;
    }

    /** {"translate": key} or {"text": text}, as in a data file; the data the stand-in writes has no siblings. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty(translatable ? "translate" : "text", contents);
        return json;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(translatable ? Language.getInstance().getOrDefault(contents) : contents);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(contents, translatable);
    }

    @Override
    public String toString() {
        return getString();
    }
}
