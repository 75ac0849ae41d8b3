/*
 * Bundles saved design state in one object: a thumbnail path, four numbered ring slots and one
 * bracelet slot described by strings, JsonTattooData lists for tattoos and for each ring's and the
 * bracelet's addons, the skin, mask, glow, nail length and background choices, and five nail data
 * objects. Fields are only read and replaced through getters and setters, with no logic tying them
 * together. Ring, bracelet and thumbnail strings start null, lists start empty and nail objects
 * start as fresh instances, so a new object is usable before any setter runs.
 */
package com.jalbeza.app.jewelry_salon.jsons.gallery;

import com.jalbeza.app.jewelry_salon.ConstGdx;

import java.util.ArrayList;
import java.util.List;

public class JsonGalleryData implements ConstGdx {

	/**
	 * Null until setThumbnailPath is called; nothing in this class creates or checks the path.
	 */
	private String thumbnailPath;

	/**
	 * Each ring slot uses the same four strings: the ring value, an addons JSON path, an addon
	 * path and a ring group JSON path. The explicit null matches Java's default, so every ring
	 * getter returns null until its own setter runs.
	 */
	private String prefsCurrentRing01 = null;
	private String prefsCurrentJsonRing01AddonsPath = null;
	private String prefsCurrentRing01AddonPath = null;
	private String prefsCurrentRing01JsonRingGroupPath = null;

	/**
	 * Slot 02 mirrors slot 01 field for field; no setter touches another slot, so copying a ring
	 * between slots means calling all four setters.
	 */
	private String prefsCurrentRing02 = null;
	private String prefsCurrentJsonRing02AddonsPath = null;
	private String prefsCurrentRing02AddonPath = null;
	private String prefsCurrentRing02JsonRingGroupPath = null;

	private String prefsCurrentRing03 = null;
	private String prefsCurrentJsonRing03AddonsPath = null;
	private String prefsCurrentRing03AddonPath = null;
	private String prefsCurrentRing03JsonRingGroupPath = null;

	private String prefsCurrentRing04 = null;
	private String prefsCurrentJsonRing04AddonsPath = null;
	private String prefsCurrentRing04AddonPath = null;
	private String prefsCurrentRing04JsonRingGroupPath = null;

	/**
	 * The bracelet has three strings rather than four: a texture path, an addons JSON path and a
	 * group JSON path, with no single addon path.
	 */
	private String prefsCurrentBraceletTexturePath = null;
	private String prefsCurrentJsonBraceletAddonsPath = null;
	private String prefsCurrentJsonBraceletGroupPath = null;

	/**
	 * Tattoos and all addon lists share the JsonTattooData type; each field gets its own empty
	 * ArrayList, so getters return a non-null list unless a setter later passes null.
	 */
	private List<JsonTattooData> listTattoos = new ArrayList<JsonTattooData>();

	/**
	 * Five separate addon lists, one for the bracelet and one per numbered ring; adding to one
	 * never affects another because each holds a distinct ArrayList.
	 */
	private List<JsonTattooData> listBraceletAddons = new ArrayList<JsonTattooData>();
	private List<JsonTattooData> listRing01Addons = new ArrayList<JsonTattooData>();
	private List<JsonTattooData> listRing02Addons = new ArrayList<JsonTattooData>();
	private List<JsonTattooData> listRing03Addons = new ArrayList<JsonTattooData>();
	private List<JsonTattooData> listRing04Addons = new ArrayList<JsonTattooData>();
	
	/**
	 * A fresh instance starts with the game's default skin, shape, nail length and background.
	 */
	private String prefsCurrentSkinHand = PREFS_DEFAULT_SKIN_HAND;
	private String prefsCurrentSkinFinger = PREFS_DEFAULT_SKIN_FINGER;
	private String prefsCurrentMask = PREFS_DEFAULT_MASK;
	private String prefsCurrentMaskSmall = PREFS_DEFAULT_MASK_SMALL;
	private String prefsCurrentGlow = PREFS_DEFAULT_GLOW;
	/**
	 * Unlike the other defaults this is a float, and no range is enforced here; any value,
	 * including negative or NaN, can be stored by the setter.
	 */
	private float prefsCurrentNailLength = PREFS_DEFAULT_NAIL_LENGTH;
	private String prefsCurrentBackground = PREFS_DEFAULT_BACKGROUND;

	/**
	 * Built eagerly, one instance per field, so getJsonNailData01 through getJsonNailData05 never
	 * return null on a fresh object; only a setter passing null changes that.
	 */
	private JsonNailData jsonNailData01 = new JsonNailData();
	private JsonNailData jsonNailData02 = new JsonNailData();
	private JsonNailData jsonNailData03 = new JsonNailData();
	private JsonNailData jsonNailData04 = new JsonNailData();
	private JsonNailData jsonNailData05 = new JsonNailData();

	/**
	 * Returns the live instance, not a copy, so edits made through it change this object's state
	 * directly.
	 */
	public JsonNailData getJsonNailData01() {
		return jsonNailData01;
	}

	public JsonNailData getJsonNailData02() {
		return jsonNailData02;
	}

	public JsonNailData getJsonNailData03() {
		return jsonNailData03;
	}

	public JsonNailData getJsonNailData04() {
		return jsonNailData04;
	}

	public JsonNailData getJsonNailData05() {
		return jsonNailData05;
	}

	/**
	 * List getters return the stored list itself; adding or removing entries through the result
	 * alters this object.
	 */
	public List<JsonTattooData> getListBraceletAddons() {
		return listBraceletAddons;
	}
	public List<JsonTattooData> getListRing01Addons() {
		return listRing01Addons;
	}

	public List<JsonTattooData> getListRing02Addons() {
		return listRing02Addons;
	}

	public List<JsonTattooData> getListRing03Addons() {
		return listRing03Addons;
	}

	public List<JsonTattooData> getListRing04Addons() {
		return listRing04Addons;
	}

	public List<JsonTattooData> getListTattoos() {
		return listTattoos;
	}

	public String getPrefsCurrentBackground() {
		return prefsCurrentBackground;
	}

	/**
	 * Returns null until a bracelet texture path is set, since this field has no default constant,
	 * unlike the skin and mask fields.
	 */
	public String getPrefsCurrentBraceletTexturePath() {
		return prefsCurrentBraceletTexturePath;
	}

	public String getPrefsCurrentGlow() {
		return prefsCurrentGlow;
	}

	public String getPrefsCurrentJsonBraceletAddonsPath() {
		return prefsCurrentJsonBraceletAddonsPath;
	}

	public String getPrefsCurrentJsonBraceletGroupPath() {
		return prefsCurrentJsonBraceletGroupPath;
	}

	public String getPrefsCurrentJsonRing01AddonsPath() {
		return prefsCurrentJsonRing01AddonsPath;
	}

	public String getPrefsCurrentJsonRing02AddonsPath() {
		return prefsCurrentJsonRing02AddonsPath;
	}

	public String getPrefsCurrentJsonRing03AddonsPath() {
		return prefsCurrentJsonRing03AddonsPath;
	}

	public String getPrefsCurrentJsonRing04AddonsPath() {
		return prefsCurrentJsonRing04AddonsPath;
	}

	public String getPrefsCurrentMask() {
		return prefsCurrentMask;
	}

	public String getPrefsCurrentMaskSmall() {
		return prefsCurrentMaskSmall;
	}

	public float getPrefsCurrentNailLength() {
		return prefsCurrentNailLength;
	}

	/**
	 * Returns the slot 01 ring value as stored; the slot's other three strings are set
	 * independently, so one can be non-null while another is null.
	 */
	public String getPrefsCurrentRing01() {
		return prefsCurrentRing01;
	}

	public String getPrefsCurrentRing01AddonPath() {
		return prefsCurrentRing01AddonPath;
	}

	public String getPrefsCurrentRing01JsonRingGroupPath() {
		return prefsCurrentRing01JsonRingGroupPath;
	}

	public String getPrefsCurrentRing02() {
		return prefsCurrentRing02;
	}

	public String getPrefsCurrentRing02AddonPath() {
		return prefsCurrentRing02AddonPath;
	}

	public String getPrefsCurrentRing02JsonRingGroupPath() {
		return prefsCurrentRing02JsonRingGroupPath;
	}

	public String getPrefsCurrentRing03() {
		return prefsCurrentRing03;
	}

	public String getPrefsCurrentRing03AddonPath() {
		return prefsCurrentRing03AddonPath;
	}

	public String getPrefsCurrentRing03JsonRingGroupPath() {
		return prefsCurrentRing03JsonRingGroupPath;
	}

	public String getPrefsCurrentRing04() {
		return prefsCurrentRing04;
	}

	public String getPrefsCurrentRing04AddonPath() {
		return prefsCurrentRing04AddonPath;
	}

	public String getPrefsCurrentRing04JsonRingGroupPath() {
		return prefsCurrentRing04JsonRingGroupPath;
	}

	public String getPrefsCurrentSkinFinger() {
		return prefsCurrentSkinFinger;
	}

	public String getPrefsCurrentSkinHand() {
		return prefsCurrentSkinHand;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	/**
	 * Replaces the whole nail object; a reference obtained earlier from getJsonNailData01 keeps
	 * pointing at the old instance and no longer affects this object.
	 */
	public void setJsonNailData01(final JsonNailData jsonNailData01) {
		this.jsonNailData01 = jsonNailData01;
	}

	public void setJsonNailData02(final JsonNailData jsonNailData02) {
		this.jsonNailData02 = jsonNailData02;
	}

	public void setJsonNailData03(final JsonNailData jsonNailData03) {
		this.jsonNailData03 = jsonNailData03;
	}

	public void setJsonNailData04(final JsonNailData jsonNailData04) {
		this.jsonNailData04 = jsonNailData04;
	}

	public void setJsonNailData05(final JsonNailData jsonNailData05) {
		this.jsonNailData05 = jsonNailData05;
	}

	/**
	 * Stores the given list reference without copying; later changes to the caller's list show up
	 * here, and passing null makes the matching getter return null.
	 */
	public void setListBraceletAddons(final List<JsonTattooData> listBraceletAddons) {
		this.listBraceletAddons = listBraceletAddons;
	}
	
	public void setListRing01Addons(final List<JsonTattooData> listRing01Addons) {
		this.listRing01Addons = listRing01Addons;
	}

	public void setListRing02Addons(final List<JsonTattooData> listRing02Addons) {
		this.listRing02Addons = listRing02Addons;
	}

	public void setListRing03Addons(final List<JsonTattooData> listRing03Addons) {
		this.listRing03Addons = listRing03Addons;
	}

	public void setListRing04Addons(final List<JsonTattooData> listRing04Addons) {
		this.listRing04Addons = listRing04Addons;
	}

	public void setListTattoos(final List<JsonTattooData> listTattoos) {
		this.listTattoos = listTattoos;
	}

	public void setPrefsCurrentBackground(final String prefsCurrentBackground) {
		this.prefsCurrentBackground = prefsCurrentBackground;
	}

	public void setPrefsCurrentBraceletTexturePath(final String prefsCurrentBraceletTexturePath) {
		this.prefsCurrentBraceletTexturePath = prefsCurrentBraceletTexturePath;
	}

	public void setPrefsCurrentGlow(final String prefsCurrentGlow) {
		this.prefsCurrentGlow = prefsCurrentGlow;
	}

	public void setPrefsCurrentJsonBraceletAddonsPath(final String prefsCurrentJsonBraceletAddonsPath) {
		this.prefsCurrentJsonBraceletAddonsPath = prefsCurrentJsonBraceletAddonsPath;
	}

	public void setPrefsCurrentJsonBraceletGroupPath(final String prefsCurrentJsonBraceletGroupPath) {
		this.prefsCurrentJsonBraceletGroupPath = prefsCurrentJsonBraceletGroupPath;
	}

	public void setPrefsCurrentJsonRing01AddonsPath(final String prefsCurrentJsonRing01AddonsPath) {
		this.prefsCurrentJsonRing01AddonsPath = prefsCurrentJsonRing01AddonsPath;
	}

	public void setPrefsCurrentJsonRing02AddonsPath(final String prefsCurrentJsonRing02AddonsPath) {
		this.prefsCurrentJsonRing02AddonsPath = prefsCurrentJsonRing02AddonsPath;
	}

	public void setPrefsCurrentJsonRing03AddonsPath(final String prefsCurrentJsonRing03AddonsPath) {
		this.prefsCurrentJsonRing03AddonsPath = prefsCurrentJsonRing03AddonsPath;
	}

	public void setPrefsCurrentJsonRing04AddonsPath(final String prefsCurrentJsonRing04AddonsPath) {
		this.prefsCurrentJsonRing04AddonsPath = prefsCurrentJsonRing04AddonsPath;
	}

	public void setPrefsCurrentMask(final String prefsCurrentMask) {
		this.prefsCurrentMask = prefsCurrentMask;
	}

	public void setPrefsCurrentMaskSmall(final String prefsCurrentMaskSmall) {
		this.prefsCurrentMaskSmall = prefsCurrentMaskSmall;
	}

	/**
	 * No clamping: a value of 0 or below is kept as given and returned unchanged by the getter.
	 */
	public void setPrefsCurrentNailLength(final float prefsCurrentNailLength) {
		this.prefsCurrentNailLength = prefsCurrentNailLength;
	}

	/**
	 * Updates only this field; prefsCurrentRing01AddonPath and the group and addons paths keep any
	 * old values unless their own setters are also called.
	 */
	public void setPrefsCurrentRing01(final String prefsCurrentRing01) {
		this.prefsCurrentRing01 = prefsCurrentRing01;
	}

	public void setPrefsCurrentRing01AddonPath(final String prefsCurrentRing01AddonPath) {
		this.prefsCurrentRing01AddonPath = prefsCurrentRing01AddonPath;
	}

	public void setPrefsCurrentRing01JsonRingGroupPath(final String prefsCurrentRing01JsonRingGroupPath) {
		this.prefsCurrentRing01JsonRingGroupPath = prefsCurrentRing01JsonRingGroupPath;
	}

	public void setPrefsCurrentRing02(final String prefsCurrentRing02) {
		this.prefsCurrentRing02 = prefsCurrentRing02;
	}

	public void setPrefsCurrentRing02AddonPath(final String prefsCurrentRing02AddonPath) {
		this.prefsCurrentRing02AddonPath = prefsCurrentRing02AddonPath;
	}

	public void setPrefsCurrentRing02JsonRingGroupPath(final String prefsCurrentRing02JsonRingGroupPath) {
		this.prefsCurrentRing02JsonRingGroupPath = prefsCurrentRing02JsonRingGroupPath;
	}

	public void setPrefsCurrentRing03(final String prefsCurrentRing03) {
		this.prefsCurrentRing03 = prefsCurrentRing03;
	}

	public void setPrefsCurrentRing03AddonPath(final String prefsCurrentRing03AddonPath) {
		this.prefsCurrentRing03AddonPath = prefsCurrentRing03AddonPath;
	}

	public void setPrefsCurrentRing03JsonRingGroupPath(final String prefsCurrentRing03JsonRingGroupPath) {
		this.prefsCurrentRing03JsonRingGroupPath = prefsCurrentRing03JsonRingGroupPath;
	}

	public void setPrefsCurrentRing04(final String prefsCurrentRing04) {
		this.prefsCurrentRing04 = prefsCurrentRing04;
	}

	public void setPrefsCurrentRing04AddonPath(final String prefsCurrentRing04AddonPath) {
		this.prefsCurrentRing04AddonPath = prefsCurrentRing04AddonPath;
	}

	public void setPrefsCurrentRing04JsonRingGroupPath(final String prefsCurrentRing04JsonRingGroupPath) {
		this.prefsCurrentRing04JsonRingGroupPath = prefsCurrentRing04JsonRingGroupPath;
	}

	public void setPrefsCurrentSkinFinger(final String prefsCurrentSkinFinger) {
		this.prefsCurrentSkinFinger = prefsCurrentSkinFinger;
	}

	/**
	 * Hand and finger skins are stored separately, so changing the hand skin leaves
	 * prefsCurrentSkinFinger as it was.
	 */
	public void setPrefsCurrentSkinHand(final String prefsCurrentSkinHand) {
		this.prefsCurrentSkinHand = prefsCurrentSkinHand;
	}

	public void setThumbnailPath(final String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
