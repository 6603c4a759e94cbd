/*
 * Edits the waypoints that MilevelWaypoints returns for the current server. A name field and three
 * coordinate fields act as the editing buffer, selected indexes the list, and the dimension to
 * store is held apart in selectedDimension. PREV and NEXT move the selection and copy that
 * waypoint into the fields. ADD, UPDATE, DELETE, TOGGLE, COLOR and DIM pass the fields or the
 * selected waypoint to MilevelWaypoints. The list is fetched again on every use, and each render
 * draws at most 14 rows.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.waypoints.MilevelWaypoints;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MilevelWaypointsScreen extends class_437 {
	private final class_437 parent;
	/**
	 * Index into the list returned by list(). It can leave the valid range when the list changes,
	 * so selectedWaypoint pulls it back inside before use.
	 */
	private int selected = 0;
	private class_342 nameField, xField, yField, zField;
	/**
	 * Used for new or updated waypoints; it gets overwritten each time a stored waypoint is loaded
	 * into the fields, and by the player's dimension whenever HERE fills in the player's position.
	 */
	private String selectedDimension = "minecraft:overworld";

	public MilevelWaypointsScreen(class_437 parent) {
		super(class_2561.method_43470("Waypoints"));
		this.parent = parent;
	}

	/**
	 * Widgets start 190 pixels left of centre, but no closer than 8 pixels to the edge, with rows
	 * 26 pixels apart from y 38.
	 */
	@Override
	protected void method_25426() {
		int left = Math.max(8, this.field_22789 / 2 - 190);
		int y = 38;
		nameField = new class_342(this.field_22793, left, y, 170, 20, class_2561.method_43470("Name"));
		// Default name for a new waypoint; it is replaced whenever a stored waypoint is loaded
		// into the fields.
		nameField.method_1852("WP");
		this.method_37063(nameField);

		xField = new class_342(this.field_22793, left + 176, y, 58, 20, class_2561.method_43470("X"));
		yField = new class_342(this.field_22793, left + 240, y, 58, 20, class_2561.method_43470("Y"));
		zField = new class_342(this.field_22793, left + 304, y, 58, 20, class_2561.method_43470("Z"));
		this.method_37063(xField); this.method_37063(yField); this.method_37063(zField);
		this.method_37063(class_4185.method_46430(class_2561.method_43470("HERE"), b -> fillCurrent()).method_46434(left + 368, y, 62, 20).method_46431());

		y += 26;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("ADD"), b -> {
			class_310 mc = class_310.method_1551();
			// A coordinate field that does not parse falls back to the player's block position, or
			// to 0, 64, 0 with no player. For example, an empty Y field while standing at y 70
			// passes 70.
			MilevelWaypoints.addAt(mc, nameField.method_1882(), readInt(xField, mc.field_1724 == null ? 0 : mc.field_1724.method_31477()), readInt(yField, mc.field_1724 == null ? 64 : mc.field_1724.method_31478()), readInt(zField, mc.field_1724 == null ? 0 : mc.field_1724.method_31479()), selectedDimension);
		}).method_46434(left, y, 70, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("UPDATE"), b -> {
			MilevelWaypoints.Waypoint wp = selectedWaypoint();
			// Fields that do not parse keep the selected waypoint's own coordinates, and the name
			// field's text is passed as typed.
			if (wp != null) MilevelWaypoints.update(class_310.method_1551(), wp, nameField.method_1882(), readInt(xField, wp.x), readInt(yField, wp.y), readInt(zField, wp.z), selectedDimension);
		}).method_46434(left + 76, y, 76, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("DELETE"), b -> {
			MilevelWaypoints.Waypoint wp = selectedWaypoint();
			// Steps the selection back by one so it stays near the deleted entry; selectedWaypoint
			// clamps it again if the list got shorter. The new selection is loaded into the fields.
			if (wp != null) { MilevelWaypoints.delete(class_310.method_1551(), wp); selected = Math.max(0, selected - 1); loadSelectedIntoFields(); }
		}).method_46434(left + 158, y, 76, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("TOGGLE"), b -> {
			MilevelWaypoints.Waypoint wp = selectedWaypoint();
			if (wp != null) MilevelWaypoints.toggle(class_310.method_1551(), wp);
		}).method_46434(left + 240, y, 76, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("COLOR"), b -> {
			MilevelWaypoints.Waypoint wp = selectedWaypoint();
			if (wp != null) MilevelWaypoints.cycleColor(class_310.method_1551(), wp);
		}).method_46434(left + 322, y, 76, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("DIM"), b -> {
			// Advances the dimension. If a waypoint is selected, it is stored there at once with
			// its saved name and coordinates, ignoring anything typed in the fields.
			selectedDimension = MilevelWaypoints.nextDimension(selectedDimension);
			MilevelWaypoints.Waypoint wp = selectedWaypoint();
			if (wp != null) MilevelWaypoints.update(class_310.method_1551(), wp, wp.name, wp.x, wp.y, wp.z, selectedDimension);
		}).method_46434(left + 404, y, 60, 20).method_46431());

		y += 26;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("PREV"), b -> selectPrevious()).method_46434(left, y, 70, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("NEXT"), b -> selectNext()).method_46434(left + 76, y, 70, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("DONE"), b -> this.method_25419()).method_46434(left + 152, y, 70, 20).method_46431());
		// Order matters: the player's position fills the fields first, then a stored waypoint, if
		// one exists, overwrites them along with selectedDimension.
		fillCurrent();
		loadSelectedIntoFields();
	}

	/**
	 * Does nothing without a player, leaving the fields and the dimension as they were.
	 */
	private void fillCurrent() {
		class_310 client = class_310.method_1551();
		if (client.field_1724 != null) {
			xField.method_1852(String.valueOf(client.field_1724.method_31477()));
			yField.method_1852(String.valueOf(client.field_1724.method_31478()));
			zField.method_1852(String.valueOf(client.field_1724.method_31479()));
			selectedDimension = MilevelWaypoints.currentDimension(client);
		}
	}

	/**
	 * Steps back with wrap-around, for example from index 0 to 4 in a 5-entry list. Does nothing
	 * on an empty list.
	 */
	private void selectPrevious() {
		List<MilevelWaypoints.Waypoint> list = list();
		if (list.isEmpty()) return;
		selected--;
		if (selected < 0) selected = list.size() - 1;
		loadSelectedIntoFields();
	}

	/**
	 * Steps forward and wraps from the last entry to 0; does nothing on an empty list.
	 */
	private void selectNext() {
		List<MilevelWaypoints.Waypoint> list = list();
		if (list.isEmpty()) return;
		selected++;
		if (selected >= list.size()) selected = 0;
		loadSelectedIntoFields();
	}

	/**
	 * With no waypoints the fields keep their current text and selectedDimension is unchanged.
	 */
	private void loadSelectedIntoFields() {
		MilevelWaypoints.Waypoint wp = selectedWaypoint();
		if (wp == null) return;
		nameField.method_1852(wp.name);
		xField.method_1852(String.valueOf(wp.x));
		yField.method_1852(String.valueOf(wp.y));
		zField.method_1852(String.valueOf(wp.z));
		selectedDimension = wp.dimension;
	}

	/**
	 * Returns null for an empty list. Otherwise it clamps selected into 0..size-1 and stores the
	 * clamped value, so 7 with 3 entries becomes 2.
	 */
	private MilevelWaypoints.Waypoint selectedWaypoint() {
		List<MilevelWaypoints.Waypoint> list = list();
		if (list.isEmpty()) return null;
		if (selected < 0) selected = 0;
		if (selected >= list.size()) selected = list.size() - 1;
		return list.get(selected);
	}

	/**
	 * Fetched anew on every call, never cached, so each caller sees what serverWaypoints returns
	 * at that moment.
	 */
	private List<MilevelWaypoints.Waypoint> list() { return MilevelWaypoints.serverWaypoints(class_310.method_1551(), false); }

	/**
	 * Parses the trimmed text. Any exception, such as blank or non-numeric text or a value beyond
	 * int range, yields the fallback.
	 */
	private int readInt(class_342 field, int fallback) {
		try { return Integer.parseInt(field.method_1882().trim()); } catch (Exception ignored) { return fallback; }
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xEE090B12);
		context.method_27535(this.field_22793, class_2561.method_43470("WAYPOINTS"), Math.max(8, this.field_22789 / 2 - 190), 14, 0xFFFFFFFF);
		context.method_27535(this.field_22793, class_2561.method_43470("Dimension: " + dimName(selectedDimension)), Math.max(8, this.field_22789 / 2 - 190), 112, 0xFFAAAAAA);
		List<MilevelWaypoints.Waypoint> list = list();
		int startX = Math.max(8, this.field_22789 / 2 - 190);
		int y = 124;
		if (list.isEmpty()) {
			context.method_27535(this.field_22793, class_2561.method_43470("No waypoints. Press N in game or ADD here."), startX, y, 0xFFFFFF55);
		} else {
			// Draws only the first 14 waypoints, 12 pixels apart from y 124, using each enabled
			// waypoint's own colour and grey for disabled ones.
			for (int i = 0; i < list.size() && i < 14; i++) {
				MilevelWaypoints.Waypoint wp = list.get(i);
				String mark = i == selected ? "> " : "  ";
				String line = mark + wp.name + "  " + wp.x + " " + wp.y + " " + wp.z + "  " + dimName(wp.dimension) + "  " + (wp.enabled ? "ON" : "OFF");
				context.method_27535(this.field_22793, class_2561.method_43470(line), startX, y + i * 12, wp.enabled ? wp.color : 0xFF777777);
			}
		}
		super.method_25394(context, mouseX, mouseY, delta);
	}

	/**
	 * Any id other than the nether or the end, null included, shows as Overworld.
	 */
	private String dimName(String dimension) {
		if ("minecraft:the_nether".equals(dimension)) return "Nether";
		if ("minecraft:the_end".equals(dimension)) return "End";
		return "Overworld";
	}

	/**
	 * Returns to the parent without a save step, since every button click already passes its
	 * change to MilevelWaypoints.
	 */
	@Override
	public void method_25419() {
		if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
	}
}
