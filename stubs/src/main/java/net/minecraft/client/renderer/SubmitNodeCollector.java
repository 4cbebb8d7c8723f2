// Stand-in for Minecraft's SubmitNodeCollector: keeps the submitted nametags.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class SubmitNodeCollector {
    public final List<Component> nameTags = new ArrayList<>();

    public void submitNameTag(Component nameTag) { nameTags.add(nameTag); }
}
