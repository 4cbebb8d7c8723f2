// Stand-in for Minecraft's Component and MutableComponent: text with styled siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * One mutable class serves as both Component and MutableComponent, so any component here can be
 * appended to or restyled in place.
 */
public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    public static Component empty() { return literal(""); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.getString()));
        return all.toString();
    }

    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }

    public Component copy() {
        Component copy = new Component(text);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }
}
