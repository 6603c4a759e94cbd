/*
 * Holds the client's settings as public static fields that any code can read or write directly,
 * with no instance ever created. Most fields are plain flags, screen positions, scales and packed
 * colour ints, and their initialisers serve as the defaults. A few methods tie related fields
 * together: the waypoint-icon helpers keep two icon flags in step, resetHudLayout writes the
 * position defaults back, and syncOldNames copies each setting that exists under two names onto
 * its twin. Code that changes one of those names must call syncOldNames afterward for the other to
 * follow. The fields are neither volatile nor guarded by locks, so reads and writes assume a
 * single thread.
 */
package com.milevel.specials.client;

/**
 * Every member is static, so it is reached as MilevelSettings.name, and a change made anywhere is
 * seen by all code loaded by the same class loader until the process ends.
 */
public final class MilevelSettings {
    private MilevelSettings() {}

    // === HUD / RGB ===
    public static boolean showHud = true;
    /**
     * syncOldNames copies this flag into fpsEnabled, and showHud just above into hudEnabled, so
     * these are the names to edit; the mirrored names follow only after a sync.
     */
    public static boolean showFps = true;
    public static boolean showPing = true;
    public static boolean showCps = false;
    /**
     * syncOldNames copies this flag into coordinatesEnabled.
     */
    public static boolean showCoordinates = true;
    public static boolean showKeystrokes = true;
    public static boolean showSpaceKey = true;
    public static boolean showMouseButtons = true;
    public static boolean showArmorHud = true;
    public static boolean showDirectionHud = true;
    public static boolean showSpeedHud = true;
    public static boolean showMemoryHud = true;
    /**
     * syncOldNames combines showClock and showTime with OR into timeEnabled. For example,
     * showClock false with showTime true still gives timeEnabled true, so turning the time display
     * off through these flags needs both set false.
     */
    public static boolean showClock = true;
    public static boolean showTime = true;
    public static boolean showPotionHud = true;
    public static boolean showBiomeHud = true;
    public static boolean showLightHud = true;
    public static boolean showDayHud = true;
    public static boolean showServerHud = true;
    public static boolean showFpsGraph = true;
    public static boolean showExtraHud = true;
    public static boolean compactHud = false;
    public static boolean hudBackground = true;
    public static boolean hudShadowText = true;
    public static boolean hudTextRgb = false;
    public static boolean hudRgb = false;
    public static boolean keystrokesRgb = false;
    public static boolean hudRightSide = false;

    public static boolean showHeldItemHud = true;
    public static boolean showArmorPercent = true;
    public static boolean showFoodHud = true;
    public static boolean showDurabilityHud = true;
    public static boolean showPerspectiveIndicator = true;
    public static boolean showMovementState = true;
    public static boolean showChunkHud = true;
    public static boolean showDimensionHud = true;
    public static boolean showLookingBlockHud = true;
    public static boolean showEntityCounterHud = true;
    public static boolean showSessionStats = true;

    // === Extra features ===
    public static boolean fullbright = false;
    public static boolean zoom = true;
    public static boolean freeLook = true;
    public static boolean potatoMode = false;
    public static boolean toggleSprint = false;
    public static boolean toggleSneak = false;
    public static boolean localCape = false;
    /**
     * syncOldNames ORs this flag with customCrosshair and then writes the result back into
     * customCrosshair. Once either flag is true, both end up true. For example, false here with
     * customCrosshair true makes both true. To switch the crosshair off, clear both before the
     * sync; clearing only one is undone.
     */
    public static boolean showCustomCrosshair = false;
    /**
     * syncOldNames overwrites dot, outline and rgb with their customCrosshair counterparts, so
     * changing only these plain names is lost on the next sync.
     */
    public static boolean crosshairDot = true;
    public static boolean crosshairOutline = true;
    public static boolean crosshairRgb = false;
    /**
     * syncOldNames replaces this with customCrosshairSize outright, with no max, so it can shrink
     * as well as grow.
     */
    public static int crosshairSize = 8;
    /**
     * syncOldNames sets this and customCrosshairGap to the larger of the two. Lowering the gap
     * means lowering both before the sync. For example, setting only this one to 2 while the
     * custom gap is 4 ends with both at 4.
     */
    public static int crosshairGap = 4;
    /**
     * Thickness follows the same larger-of-two rule as the gap, so a lower value sticks only when
     * both thickness fields are lowered together.
     */
    public static int crosshairThickness = 2;
    /**
     * syncOldNames overwrites this with customCrosshairColor. The literal has its top bit set, so
     * the stored int is negative (here -1). Colour fields should be compared and combined with bit
     * operations, never with < or Math.max.
     */
    public static int crosshairColor = 0xFFFFFFFF;

    // === Custom crosshair ===
    public static boolean customCrosshair = false;
    /**
     * The customCrosshair* fields are the source side of syncOldNames. Dot, outline, rgb, size and
     * colour are copied onto the plain crosshair* names, while gap and thickness are merged by max
     * and customCrosshair by OR.
     */
    public static boolean customCrosshairDot = true;
    public static boolean customCrosshairOutline = true;
    public static boolean customCrosshairRgb = false;
    /**
     * This is the only crosshair size that survives a sync, because syncOldNames copies it over
     * crosshairSize. For example, 6 here and 10 there leaves both at 6.
     */
    public static int customCrosshairSize = 8;
    /**
     * After a sync this always equals crosshairGap, since both are given Math.max of the two. With
     * the defaults of 4 and 4 the gap stays 4.
     */
    public static int customCrosshairGap = 4;
    public static int customCrosshairThickness = 2;
    /**
     * This colour wins over crosshairColor on every sync, and like it the value is a negative int
     * because the top bit is set.
     */
    public static int customCrosshairColor = 0xFFFFFFFF;
    public static int zoomFov = 30;

    public static boolean pvpPerformanceMode = false;
    public static boolean minimalHudMode = false;
    public static boolean hideCosmeticsMode = false;
    public static boolean simpleParticlesMode = false;
    public static boolean reduceWeather = false;
    public static boolean reduceClouds = false;
    public static boolean reduceEntityRender = false;
    public static boolean reduceItemRender = false;
    public static boolean disableHudAnimations = false;
    public static boolean cacheHudText = true;

    // === Performance + utility ===
    public static boolean lowFire = false;
    public static boolean clearView = false;
    public static boolean damageTint = false;
    public static boolean hitColor = false;
    public static boolean crystalOptimizer = false;
    public static boolean shieldOptimizer = false;
    public static boolean anchorOptimizer = false;
    public static boolean hitOptimizer = false;
    public static boolean eatOptimizer = false;
    public static boolean particleBudget = false;
    public static boolean waypointBudget = false;
    public static boolean hudBudget = false;
    public static boolean memoryCleaner = false;
    public static boolean autoLagGuard = false;

    public static int potatoRenderDistance = 3;
    public static int potatoSimulationDistance = 3;
    public static int potatoMaxFps = 260;

    // === Alerts, waypoints and counters ===
    public static boolean showAlerts = true;
    public static boolean alertRgb = false;
    public static int alertY = 45;
    public static int alertColor = 0xFFFF5555;
    public static boolean showLowHealthWarning = true;
    public static boolean showLowDurabilityWarning = true;
    public static boolean showPotionWarning = true;
    public static boolean showTotemMissingWarning = true;
    /**
     * setWaypointIconsEnabled(true) also sets this flag, but passing false leaves it as it is, so
     * disabling icons does not turn waypoints off.
     */
    public static boolean showWaypoints = true;
    /**
     * syncOldNames overwrites this with showWaypointIcons, and setWaypointIconsEnabled writes both
     * together, so it only differs from showWaypointIcons between a direct write and the next
     * sync.
     */
    public static boolean showWaypointsHud = true;
    /**
     * This is the source for showWaypointsHud and waypointsIcons in syncOldNames, and it is one of
     * the two flags that areWaypointIconsEnabled requires.
     */
    public static boolean showWaypointIcons = true;
    /**
     * syncOldNames copies this into waypointsGlow. With the defaults, false here and true there,
     * the first sync turns waypointsGlow off.
     */
    public static boolean waypointGlow = false;
    public static boolean waypointsGlow = true;
    /**
     * syncOldNames copies showWaypointIcons into this flag, so a direct write here lasts only
     * until the next sync.
     */
    public static boolean waypointsIcons = true;
    public static boolean waypointsRgb = false;
    public static int waypointsHudX = 10;
    public static int waypointsHudY = 170;
    public static int waypointsMaxHud = 8;
    public static int waypointIconFov = 90;
    public static int waypointGlowDistance = 4;
    public static int waypointIconSize = 18;
    public static boolean flatterEntities = false;
    public static int flatEntitiesThickness = 3;
    public static boolean showItemCounters = true;
    public static boolean showTotemCounter = true;
    public static boolean showArrowCounter = true;
    public static boolean showGappleCounter = true;
    public static boolean showPearlCounter = true;
    public static boolean showCrystalCounter = true;
    public static boolean showAnchorCounter = true;

    // === Customizable UI positions and colors ===
    public static boolean showAttackCooldownHud = true;
    /**
     * The pattern is made only of '0' and '1' characters. Neither resetHudLayout nor syncOldNames
     * touches it, and no code here checks it against the crosshair size fields.
     */
    public static String customCrosshairPattern = "000000010000000000000010000000000000010000000000000010000000000000010000000000000010000000111111111111111000000010000000111111111111111000000010000000000000010000000000000010000000000000010000000000000010000000000000010000000";
    /**
     * Unlike hudScale, keysScale and armorScale, which are percentages with 100 meaning unscaled,
     * this starts at 1. The two kinds of scale values cannot be swapped without conversion.
     */
    public static int hudTextScale = 1;

    /**
     * Each X/Y pair here starts with the exact values that resetHudLayout writes back, so a
     * changed default must be changed in both places; otherwise a reset moves the element away
     * from where it first appears. The text rows begin at y=10 and step by 12 down to serverY=142.
     * graphY is 14 further at 156, and extraHudY is 50 beyond that at 206.
     */
    public static int fpsX = 10, fpsY = 10;
    public static int pingX = 10, pingY = 22;
    public static int coordsX = 10, coordsY = 34;
    public static int directionX = 10, directionY = 46;
    public static int speedX = 10, speedY = 58;
    public static int memoryX = 10, memoryY = 70;
    public static int clockX = 10, clockY = 82;
    public static int potionX = 10, potionY = 94;
    public static int biomeX = 10, biomeY = 106;
    public static int lightX = 10, lightY = 118;
    public static int dayX = 10, dayY = 130;
    public static int serverX = 10, serverY = 142;
    public static int graphX = 10, graphY = 156;
    public static int extraHudX = 10, extraHudY = 206;

    /**
     * Keystrokes and armor share y=300 and differ only in x, 12 against 280. resetHudLayout
     * restores both pairs.
     */
    public static int keysX = 12, keysY = 300;
    public static int armorX = 280, armorY = 300;

    /**
     * Scales given as percentages, where 100 means unscaled; extraHudScale is a factor of 1..5.
     */
    public static int hudScale = 100;
    public static int keysScale = 100;
    public static int armorScale = 100;
    public static int extraHudScale = 1;

    /**
     * Every colour here is one packed int. Literals that begin with a hex digit of 8 or above,
     * such as 0xFF and 0xAA and 0xCC, are negative in Java, so these fields should be handled with
     * masks and shifts.
     */
    public static int pingColor = 0xFF55FF55;
    public static int graphColor = 0xFF55FF55;
    public static int keysPressedBgColor = 0xCCFFFFFF;
    public static int performanceMaxWaypointIcons = 12;
    public static int performanceWaypointMaxDistance = 768;
    public static int performanceWaypointHudLimit = 6;
    public static boolean performanceRenderOptimizer = true;
    public static boolean performanceWorldRenderBudget = true;
    public static boolean performanceCullFarWaypoints = true;
    public static boolean performanceDisableRgbEffects = true;
    public static boolean performanceDisableHeavyModEffects = true;
    public static boolean performanceMemoryGuard = true;
    public static int fpsColor = 0xFF55FFFF;
    public static int coordsColor = 0xFFFFFFFF;
    public static int directionColor = 0xFFFFAA55;
    public static int speedColor = 0xFFAAFFAA;
    public static int memoryColor = 0xFFAAAAFF;
    public static int clockColor = 0xFFFFFFFF;
    public static int potionColor = 0xFFFF55FF;
    public static int biomeColor = 0xFF55FFAA;
    public static int lightColor = 0xFFFFFFAA;
    public static int dayColor = 0xFFAAFFAA;
    public static int serverColor = 0xFFAAAAAA;
    public static int extraHudColor = 0xFFDDDDDD;

    public static int keysTextColor = 0xFFFFFFFF;
    /**
     * The top byte here (0xAA) differs from keysPressedBgColor (0xCC) and from the 0xFF used by
     * most other colours, so these colours are not interchangeable even though the lower bytes
     * look similar.
     */
    public static int keysBgColor = 0xAA000000;
    public static int keysPressedColor = 0xFF00AAAA;
    /**
     * keySize and keyGap are plain ints with no bounds checked here, so zero or negative values
     * pass through unchanged.
     */
    public static int keySize = 24;
    public static int keyGap = 4;

    /**
     * The result is true only when both flags are true. For example, showWaypointIcons true with
     * showWaypointsHud false reads as disabled.
     */
    public static boolean areWaypointIconsEnabled() { return showWaypointIcons && showWaypointsHud; }
    /**
     * Both flags are written together so areWaypointIconsEnabled returns exactly the value passed
     * in. Enabling also forces showWaypoints on, but disabling leaves it alone. waypointsIcons is
     * not written here and follows only after syncOldNames.
     */
    public static void setWaypointIconsEnabled(boolean enabled) { showWaypointIcons = enabled; showWaypointsHud = enabled; if (enabled) showWaypoints = true; }
    /**
     * Because the current state is read through the AND of two flags, a mixed state (one true, one
     * false) counts as off, so a toggle from it turns both on rather than off.
     */
    public static void toggleWaypointIcons() { setWaypointIconsEnabled(!areWaypointIconsEnabled()); }

    // ===== Saved settings =====
    public static boolean scExtraMaster = true;
    public static boolean scPerfMaster = true;
    public static boolean scPerfSafeMode = true;
    public static boolean scPerfBatterySaver = false;
    public static boolean scPerfLowEndMode = false;
    public static boolean scPerfMaxFpsMode = false;
    public static boolean scPerfHudBudget = false;
    public static boolean scPerfWaypointBudget = true;
    public static boolean scPerfParticleBudget = true;
    public static boolean scPerfEntityBudget = true;
    public static boolean scPerfMemoryAutoGc = false;
    public static boolean scPerfDisableRgbOnLag = false;
    public static boolean scPerfStableFpsGuard = false;
    public static boolean scPerfHudFpsSaver = false;
    public static boolean scPerfMenuFpsSaver = false;
    public static boolean scPerfWaypointFpsSaver = false;
    public static boolean scVisualRainbowAccent = false;
    public static boolean scVisualSoftGlow = false;
    public static boolean scQolShowTips = true;
    public static boolean scGuiSmallScreenMode = false;
    public static boolean scGuiWideSearchBar = true;
    public static boolean scExtraHudEnabled = true;
    public static boolean scHudShowSession = true;
    public static boolean scHudShowMemoryBar = true;
    public static boolean scHudShowFpsBar = true;
    public static boolean scHudCards = true;
    public static boolean scHudCompact = false;

    // ===== Clean HUD names =====
    public static boolean hudEnabled = true;
    /**
     * hudEnabled, coordinatesEnabled, fpsEnabled and timeEnabled are assigned only by syncOldNames
     * in this class, from showHud, showCoordinates, showFps and showClock/showTime. A direct write
     * to them is replaced on the next sync.
     */
    public static boolean coordinatesEnabled = true;
    public static boolean fpsEnabled = true;
    public static boolean timeEnabled = true;

    /**
     * Moves HUD elements back to the positions they start at. Scales, colors and visibility flags
     * are not touched.
     */
    public static void resetHudLayout() {
        // Each pair is set independently, so the order of these lines has no effect. Exactly
        // sixteen pairs are restored. waypointsHudX, waypointsHudY and alertY are not among them,
        // and they keep their current values after a reset.
        fpsX = 10; fpsY = 10;
        pingX = 10; pingY = 22;
        coordsX = 10; coordsY = 34;
        directionX = 10; directionY = 46;
        speedX = 10; speedY = 58;
        memoryX = 10; memoryY = 70;
        clockX = 10; clockY = 82;
        potionX = 10; potionY = 94;
        biomeX = 10; biomeY = 106;
        lightX = 10; lightY = 118;
        dayX = 10; dayY = 130;
        serverX = 10; serverY = 142;
        graphX = 10; graphY = 156;
        keysX = 12; keysY = 300;
        armorX = 280; armorY = 300;
        extraHudX = 10; extraHudY = 206;
    }

    // Copies values between the older and newer setting names so both stay in step.
    public static void syncOldNames() {
        // After this line the two icon flags agree, so areWaypointIconsEnabled depends on
        // showWaypointIcons alone until one of them is written again.
        showWaypointsHud = showWaypointIcons;
        hudEnabled = showHud;
        coordinatesEnabled = showCoordinates;
        fpsEnabled = showFps;
        // Either source being true is enough. timeEnabled is false only when showClock and
        // showTime are both false.
        timeEnabled = showClock || showTime;
        // Copied one way from waypointGlow, so changing only waypointsGlow is undone here.
        waypointsGlow = waypointGlow;
        waypointsIcons = showWaypointIcons;
        // The OR must run before the copy back into customCrosshair. In reverse order,
        // customCrosshair true with showCustomCrosshair false would first be overwritten with
        // false, and the crosshair would end up off in both names.
        showCustomCrosshair = showCustomCrosshair || customCrosshair;
        customCrosshair = showCustomCrosshair;
        // The pixel size is copied one way, custom to plain. For gap and thickness the chained
        // assignment gives both names the larger value. For example, gaps 4 and 6 both become 6.
        // A sync can therefore grow these values but never shrink them.
        crosshairSize = customCrosshairSize;
        crosshairGap = customCrosshairGap = Math.max(crosshairGap, customCrosshairGap);
        crosshairThickness = customCrosshairThickness = Math.max(crosshairThickness, customCrosshairThickness);
        // Colour, rgb, dot and outline are copied from the custom names only. Edits made through
        // the plain crosshair names are discarded on every call.
        crosshairColor = customCrosshairColor;
        crosshairRgb = customCrosshairRgb;
        crosshairDot = customCrosshairDot;
        crosshairOutline = customCrosshairOutline;
    }

    // ===== Optimizer saved settings =====
    public static boolean perfEnabled = false;
    public static boolean perfAutoApply = false;
    public static boolean perfFastGraphics = false;
    public static boolean perfCloudsOff = false;
    public static boolean perfParticlesMinimal = false;
    public static boolean perfEntityShadowsOff = false;
    public static boolean perfSmoothLightingOff = false;
    public static boolean perfVsyncOff = false;
    public static boolean perfBiomeBlendZero = false;
    public static boolean perfLowerEntityDistance = false;
    public static boolean perfLowerRenderDistance = false;
    public static boolean perfLowerSimulationDistance = false;
    public static boolean perfLimitFps = false;
    public static boolean perfMemoryAutoGc = false;
    public static boolean perfMinimalHudAuto = false;
    public static boolean perfHideFpsGraph = false;
    public static boolean perfHidePotionHud = false;
    public static boolean perfHideArmorHud = false;
    public static boolean perfHideWaypointGlow = false;
    public static boolean perfHideWaypointIconsFar = false;
    public static boolean perfReduceGuiBlur = false;
    public static boolean perfReduceHudRgb = false;
    public static boolean perfReduceKeystrokesRgb = false;
    public static boolean perfDisableAlertsDuringLag = false;

    // ===== Optimizer toggles =====
    public static boolean perfDisableCapeRendering = false;
    public static boolean perfDisableFlatEntities = false;
    public static boolean perfDisableCustomCrosshairRgb = false;
    public static boolean perfDisableCustomCrosshairOutline = false;
    public static boolean perfReduceCrosshairDraw = false;
    public static boolean perfDisableBlockParticles = false;
    public static boolean perfDisableItemParticles = false;
    public static boolean perfDisableExplosionParticles = false;
    public static boolean perfDisableFireworkParticles = false;
    public static boolean perfDisableRainSplash = false;
    public static boolean perfDisableWeatherVisuals = false;
    public static boolean perfDisableFogFancy = false;
    public static boolean perfDisableSkyFancy = false;
    public static boolean perfDisableStarsFancy = false;
    public static boolean perfDisableSunMoonFancy = false;
    public static boolean perfDisableCloudCheck = false;
    public static boolean perfOptimizeEntityRender = false;
    public static boolean perfHideArmorStands = false;
    public static boolean perfHideItemFrames = false;
    public static boolean perfHidePaintings = false;
    public static boolean perfHideDroppedItemsFar = false;
    public static boolean perfHideXpOrbsFar = false;
    public static boolean perfHideProjectilesFar = false;
    public static boolean perfHideParticlesFar = false;
    public static boolean perfHideMobsFar = false;
    public static boolean perfHidePlayersFar = false;
    public static boolean perfLowAnimationMode = false;
    public static boolean perfDisableHandSway = false;
    public static boolean perfDisableScreenShake = false;
    public static boolean perfDisableDamageTilt = false;
    public static boolean perfDisableNauseaVisuals = false;
    public static boolean perfDisablePumpkinOverlay = false;
    public static boolean perfDisableFireOverlay = false;
    public static boolean perfDisableWaterOverlay = false;
    public static boolean perfDisableSpyglassOverlay = false;
    public static boolean perfDisableVignette = false;
    public static boolean perfFastChunkUpdates = false;
    public static boolean perfLazyChunkVisuals = false;
    public static boolean perfReduceChunkAnimations = false;
    public static boolean perfSkipFarBlockEntities = false;
    public static boolean perfSkipFarSigns = false;
    public static boolean perfSkipFarChests = false;
    public static boolean perfSkipFarBeds = false;
    public static boolean perfSkipFarBanners = false;
    public static boolean perfSkipFarSkulls = false;
    public static boolean perfSkipFarBeacons = false;
    public static boolean perfFastTextRendering = false;
    public static boolean perfReduceTextShadows = false;
    public static boolean perfCacheHudStrings = false;
    public static boolean perfThrottleHudUpdates = false;
    public static boolean perfThrottleWaypointUpdates = false;
    public static boolean perfThrottleMemoryUpdates = false;
    public static boolean perfThrottleServerHud = false;
    public static boolean perfThrottlePingChecks = false;
    public static boolean perfThrottleFpsGraph = false;
    public static boolean perfThrottleClock = false;
    public static boolean perfOptimizeZoom = false;
    public static boolean perfSmoothZoomOff = false;
    public static boolean perfLowZoomOverlay = false;
    public static boolean perfOptimizeFullbright = false;
    public static boolean perfOptimizeFreelook = false;
    public static boolean perfOptimizePotatoMode = false;
    public static boolean perfOptimizePvpMode = false;
    public static boolean perfOptimizeCrystalVisuals = false;
    public static boolean perfOptimizeAnchorVisuals = false;
    public static boolean perfOptimizeShieldVisuals = false;
    public static boolean perfOptimizeHitVisuals = false;
    public static boolean perfOptimizeEatingVisuals = false;
    public static boolean perfReduceSwingAnimations = false;
    public static boolean perfReduceTotemAnimations = false;
    public static boolean perfReducePortalAnimations = false;
    public static boolean perfReduceInventoryEffects = false;
    public static boolean perfReduceTooltipEffects = false;
    public static boolean perfReduceItemGlint = false;
    public static boolean perfReduceEnchantedGlint = false;
    public static boolean perfReduceBeaconBeam = false;
    public static boolean perfReduceNameTags = false;
    public static boolean perfReduceNametagDistance = false;
    public static boolean perfReduceScoreboard = false;
    public static boolean perfReduceBossbar = false;
    public static boolean perfReduceChatAnimations = false;
    public static boolean perfReduceTitleAnimations = false;
    public static boolean perfReduceSubtitle = false;
    public static boolean perfReduceToast = false;
    public static boolean perfReduceAdvancementToasts = false;
    public static boolean perfReduceRecipeToasts = false;
    public static boolean perfNetworkQuietMode = false;
    public static boolean perfNoDebugSpam = false;
    public static boolean perfNoHudSpam = false;
    public static boolean perfSaveLessOften = false;
    public static boolean perfBatchSaves = false;
    public static boolean perfLowDiskWrites = false;
    public static boolean perfFastConfigLoad = false;
    public static boolean perfSafeMode = false;
    public static boolean perfCompatibilityMode = false;
    public static boolean perfLowEndLaptopMode = false;
    public static boolean perfBatterySaver = false;
    public static boolean perfStreamerModePerf = false;
    public static boolean perfRecordingModePerf = false;
    public static boolean perfServerPvpMode = false;
    public static boolean perfSingleplayerQualityMode = false;
    public static boolean perfAutoDetectLag = false;
    public static boolean perfAutoEnablePotato = false;
    public static boolean perfAutoDisableRgbOnLag = false;
    public static boolean perfAutoReduceWaypointsOnLag = false;
    public static boolean perfAutoReduceHudOnLag = false;
    public static boolean perfAutoReduceEntitiesOnLag = false;
    public static boolean perfAutoMemoryWarn = false;
    public static boolean perfAutoWorldWarn = false;
    public static boolean perfAutoFpsWarn = false;
    public static boolean perfAutoRecoverFps = false;
    public static boolean perfUseFastMath = false;
    public static boolean perfSkipTinyCalculations = false;
    public static boolean perfUseCachedColors = false;
    public static boolean perfUseCachedDimensions = false;
    public static boolean perfUseCachedPositions = false;
    public static boolean perfUseCachedItemCounts = false;
    public static boolean perfUseCachedArmorData = false;
    public static boolean perfUseCachedPotionData = false;
    public static boolean perfUseCachedBiomeData = false;
    public static boolean perfUseCachedLightData = false;
    public static boolean perfUseCachedDirectionData = false;
    public static boolean perfUseCachedSpeedData = false;
    public static boolean perfUseCachedServerData = false;
    public static boolean perfUseCachedWaypointData = false;
    public static boolean perfUseCachedCrosshairData = false;
    public static boolean perfRenderBudgetMode = false;
    public static boolean perfEntityBudgetMode = false;
    public static boolean perfParticleBudgetMode = false;
    public static boolean perfHudBudgetMode = false;
    public static boolean perfWaypointBudgetMode = false;
    public static boolean perfAnimationBudgetMode = false;
    public static boolean perfLightingBudgetMode = false;
    public static boolean perfWorldBudgetMode = false;
    public static boolean perfMenuBudgetMode = false;
    public static boolean perfUltraStableMode = false;

    /**
     * The per-element scales start at 1, like hudTextScale and extraHudScale, not at the 100 used
     * by the percentage scales, and nothing here converts between the two.
     */
    public static int fpsScale = 1;
    public static int pingScale = 1;
    public static int coordsScale = 1;
    public static int directionScale = 1;
    public static int speedScale = 1;
    public static int memoryScale = 1;
    public static int clockScale = 1;
    public static int potionScale = 1;
    public static int biomeScale = 1;
    public static int lightScale = 1;
    public static int dayScale = 1;
    public static int serverScale = 1;

    public static boolean emergencyPerformanceFix = false;
    public static boolean performanceDisableWaypointGlow = true;
    public static boolean performanceDisableRgbOnLowFps = true;
    public static int performanceWaypointMinMs = 180;
    public static int performanceHudMinMs = 0;
    public static boolean performanceChunkBatchMode = true;

    public static boolean performanceReduceParticles = false;
    public static boolean performanceReduceHudCost = false;
    public static boolean performanceReduceCosmetics = false;
    public static boolean performanceReduceWaypointCost = false;

    /**
     * This flag and the performance* flags above it are plain fields. None of the methods here
     * reads them, so setting one does not change any other setting.
     */
    public static boolean performanceAll = true;

    // ===== Performance flag pack =====
    public static boolean perfOpt001 = true; public static boolean perfOpt002 = true; public static boolean perfOpt003 = true; public static boolean perfOpt004 = true;
    /**
     * perfOpt001 through perfOpt150 are 150 separate fields that all start true. There is no array
     * or loop over them, so a bulk change has to name each field.
     */
    public static boolean perfOpt005 = true; public static boolean perfOpt006 = true; public static boolean perfOpt007 = true; public static boolean perfOpt008 = true;
    public static boolean perfOpt009 = true; public static boolean perfOpt010 = true; public static boolean perfOpt011 = true; public static boolean perfOpt012 = true;
    public static boolean perfOpt013 = true; public static boolean perfOpt014 = true; public static boolean perfOpt015 = true; public static boolean perfOpt016 = true;
    public static boolean perfOpt017 = true; public static boolean perfOpt018 = true; public static boolean perfOpt019 = true; public static boolean perfOpt020 = true;
    public static boolean perfOpt021 = true; public static boolean perfOpt022 = true; public static boolean perfOpt023 = true; public static boolean perfOpt024 = true;
    public static boolean perfOpt025 = true; public static boolean perfOpt026 = true; public static boolean perfOpt027 = true; public static boolean perfOpt028 = true;
    public static boolean perfOpt029 = true; public static boolean perfOpt030 = true; public static boolean perfOpt031 = true; public static boolean perfOpt032 = true;
    public static boolean perfOpt033 = true; public static boolean perfOpt034 = true; public static boolean perfOpt035 = true; public static boolean perfOpt036 = true;
    public static boolean perfOpt037 = true; public static boolean perfOpt038 = true; public static boolean perfOpt039 = true; public static boolean perfOpt040 = true;
    public static boolean perfOpt041 = true; public static boolean perfOpt042 = true; public static boolean perfOpt043 = true; public static boolean perfOpt044 = true;
    public static boolean perfOpt045 = true; public static boolean perfOpt046 = true; public static boolean perfOpt047 = true; public static boolean perfOpt048 = true;
    public static boolean perfOpt049 = true; public static boolean perfOpt050 = true; public static boolean perfOpt051 = true; public static boolean perfOpt052 = true;
    public static boolean perfOpt053 = true; public static boolean perfOpt054 = true; public static boolean perfOpt055 = true; public static boolean perfOpt056 = true;
    public static boolean perfOpt057 = true; public static boolean perfOpt058 = true; public static boolean perfOpt059 = true; public static boolean perfOpt060 = true;
    public static boolean perfOpt061 = true; public static boolean perfOpt062 = true; public static boolean perfOpt063 = true; public static boolean perfOpt064 = true;
    public static boolean perfOpt065 = true; public static boolean perfOpt066 = true; public static boolean perfOpt067 = true; public static boolean perfOpt068 = true;
    public static boolean perfOpt069 = true; public static boolean perfOpt070 = true; public static boolean perfOpt071 = true; public static boolean perfOpt072 = true;
    public static boolean perfOpt073 = true; public static boolean perfOpt074 = true; public static boolean perfOpt075 = true; public static boolean perfOpt076 = true;
    public static boolean perfOpt077 = true; public static boolean perfOpt078 = true; public static boolean perfOpt079 = true; public static boolean perfOpt080 = true;
    public static boolean perfOpt081 = true; public static boolean perfOpt082 = true; public static boolean perfOpt083 = true; public static boolean perfOpt084 = true;
    public static boolean perfOpt085 = true; public static boolean perfOpt086 = true; public static boolean perfOpt087 = true; public static boolean perfOpt088 = true;
    public static boolean perfOpt089 = true; public static boolean perfOpt090 = true; public static boolean perfOpt091 = true; public static boolean perfOpt092 = true;
    public static boolean perfOpt093 = true; public static boolean perfOpt094 = true; public static boolean perfOpt095 = true; public static boolean perfOpt096 = true;
    public static boolean perfOpt097 = true; public static boolean perfOpt098 = true; public static boolean perfOpt099 = true; public static boolean perfOpt100 = true;
    public static boolean perfOpt101 = true; public static boolean perfOpt102 = true; public static boolean perfOpt103 = true; public static boolean perfOpt104 = true;
    public static boolean perfOpt105 = true; public static boolean perfOpt106 = true; public static boolean perfOpt107 = true; public static boolean perfOpt108 = true;
    public static boolean perfOpt109 = true; public static boolean perfOpt110 = true; public static boolean perfOpt111 = true; public static boolean perfOpt112 = true;
    public static boolean perfOpt113 = true; public static boolean perfOpt114 = true; public static boolean perfOpt115 = true; public static boolean perfOpt116 = true;
    public static boolean perfOpt117 = true; public static boolean perfOpt118 = true; public static boolean perfOpt119 = true; public static boolean perfOpt120 = true;
    public static boolean perfOpt121 = true; public static boolean perfOpt122 = true; public static boolean perfOpt123 = true; public static boolean perfOpt124 = true;
    public static boolean perfOpt125 = true; public static boolean perfOpt126 = true; public static boolean perfOpt127 = true; public static boolean perfOpt128 = true;
    public static boolean perfOpt129 = true; public static boolean perfOpt130 = true; public static boolean perfOpt131 = true; public static boolean perfOpt132 = true;
    public static boolean perfOpt133 = true; public static boolean perfOpt134 = true; public static boolean perfOpt135 = true; public static boolean perfOpt136 = true;
    public static boolean perfOpt137 = true; public static boolean perfOpt138 = true; public static boolean perfOpt139 = true; public static boolean perfOpt140 = true;
    public static boolean perfOpt141 = true; public static boolean perfOpt142 = true; public static boolean perfOpt143 = true; public static boolean perfOpt144 = true;
    public static boolean perfOpt145 = true; public static boolean perfOpt146 = true; public static boolean perfOpt147 = true; public static boolean perfOpt148 = true;
    public static boolean perfOpt149 = true; public static boolean perfOpt150 = true;

    // ===== Upscaling =====
    public static String upscalingPreset = "QUALITY";
    /**
     * The preset and algorithm are free strings, so any value, including one in a different letter
     * case, is stored as given. Nothing here checks it against a fixed set.
     */
    public static String upscalingAlgorithm = "AUTO";
    public static boolean upscalingEnabled = false;
    /**
     * With the defaults the render size of 1280 by 720 and the target of 1920 by 1080 are both
     * 16:9, and the target is 1.5 times the render size in each axis (1920 / 1280 = 1080 / 720 =
     * 1.5).
     */
    public static int upscalingRenderWidth = 1280;
    public static int upscalingRenderHeight = 720;
    public static int upscalingTargetWidth = 1920;
    public static int upscalingTargetHeight = 1080;
    /**
     * This is the only float setting in the class. Its default of 0.55 lies between 0 and 1, but
     * no range is enforced here.
     */
    public static float upscalingSharpness = 0.55f;
}
