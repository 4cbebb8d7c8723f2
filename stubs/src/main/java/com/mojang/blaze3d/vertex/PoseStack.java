// Stand-in for Minecraft's PoseStack: nothing is transformed.
package com.mojang.blaze3d.vertex;

public class PoseStack {}
