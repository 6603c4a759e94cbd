/*
 * Opens the same cape grid editor as MilevelCapeDesignerScreen, unchanged, under another class
 * name.
 */
package com.milevel.specials.client.gui;

import net.minecraft.class_437;

public class MilevelCapePainterScreen extends MilevelCapeDesignerScreen {
    public MilevelCapePainterScreen(class_437 parent) {
        super(parent);
    }
}
