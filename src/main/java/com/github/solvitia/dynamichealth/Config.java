/*
 * Defines a Forge config spec with three sections, steal, absorption and absorption_increments,
 * and copies each value into a plain static field that the rest of the mod reads. The static
 * initializer builds the spec and seeds many of those fields with fixed numbers. The Loading and
 * Reloading events on the mod bus then call setupValue, which copies every spec value into its
 * field, and afterwards createCache, which installs a fresh AbsorptionCache. Two values are
 * adjusted during the copy: respawnHealth is capped at respawnMaxHealth, and the absorption
 * default is passed through Mth.m_14036_ with the absorption min and max.
 */
package com.github.solvitia.dynamichealth;

import com.github.solvitia.dynamichealth.cache.AbsorptionCache;
import com.github.solvitia.dynamichealth.cache.Cache;

import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "dynamichealth", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Used only while the static block runs; its push and pop calls decide which section each
     * following define lands in.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Spec handles whose get() returns the value currently held by the loaded config, already
     * checked against the range given to defineInRange.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue STEAL_SUCCESS_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HEALTH_REDUCTION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PLAYER_STEAL_SUCCESS_CHANCE;
    public static final ForgeConfigSpec.DoubleValue PLAYER_HEALTH_REDUCTION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ENV_DAMAGE_MAX_HP_REDUCTION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue REVIVAL_COST;
    public static final ForgeConfigSpec.DoubleValue REVIVAL_MIN_HEALTH;
    public static final ForgeConfigSpec.DoubleValue RESPAWN_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue RESPAWN_HEALTH;

    public static final ForgeConfigSpec.DoubleValue ABSORPTION_MAX_VALUE;
    public static final ForgeConfigSpec.DoubleValue ABSORPTION_MIN_VALUE;
    public static final ForgeConfigSpec.DoubleValue ABSORPTION_DEFAULT_VALUE;
    public static final ForgeConfigSpec.IntValue LOCAL_ABSORPTION_CHUNK_RANGE;
    public static final ForgeConfigSpec.DoubleValue LOCAL_ABSORPTION_WEIGHT_BASE;
    public static final ForgeConfigSpec.BooleanValue ABSORPTION_AT_PLAYER;
    public static final ForgeConfigSpec.BooleanValue ABSORPTION_AT_ENTITY;

    public static final ForgeConfigSpec.DoubleValue PLAYER_ABSORPTION_INCREMENTS_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue PLAYER_ABSORPTION_INCREMENTS_FAIL;
    public static final ForgeConfigSpec.DoubleValue ENTITY_ABSORPTION_INCREMENTS_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue ENTITY_ABSORPTION_INCREMENTS_FAIL;
    public static final ForgeConfigSpec.BooleanValue IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_SUCCESS;
    public static final ForgeConfigSpec.BooleanValue IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_FAIL;
    public static final ForgeConfigSpec.BooleanValue IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_SUCCESS;
    public static final ForgeConfigSpec.BooleanValue IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_FAIL;
    public static final ForgeConfigSpec.DoubleValue ENV_ABSORPTION_INCREMENTS_DAMAGE;

    public static final ForgeConfigSpec.DoubleValue TICK_RECOVERY_ABSORPTION_INCREMENTS_MIN;
    public static final ForgeConfigSpec.DoubleValue TICK_RECOVERY_ABSORPTION_INCREMENTS_MAX;
    public static final ForgeConfigSpec.IntValue TICK_INTERVAL_ABSORPTION_INCREMENTS_MIN;
    public static final ForgeConfigSpec.IntValue TICK_INTERVAL_ABSORPTION_INCREMENTS_MAX;

    /**
     * Primitive copies read by other code; until setupValue runs they hold whatever the static
     * block assigned, not the file's values.
     */
    public static double maxHP;
    public static double stealSuccessChance;
    public static double healthReductionChance;
    public static double playerStealSuccessChance;
    public static double playerHealthReductionChance;
    public static double envDamageMaxHPReductionChance;
    public static double revivalCost;
    public static double revivalMinHealth;
    public static double respawnMaxHealth;
    public static double respawnHealth;

    /**
     * Absorption values are kept as float, so each double from the spec is narrowed when copied
     * and may lose precision.
     */
    public static float absorptionMaxValue;
    public static float absorptionMinValue;
    public static float absorptionDefaultValue;
    public static int localAbsorptionChunkRange;
    public static float localAbsorptionWeightBase;
    /**
     * These initializers are assigned the same values again in the static block, so both places
     * must change together.
     */
    public static boolean absorptionAtPlayer = false;
    public static boolean absorptionAtEntity = true;

    /**
     * The static block does not seed these increment and tick fields, so they keep Java's 0 and
     * false until the first setupValue call.
     */
    public static float playerAbsorptionIncrementsSuccess;
    public static float playerAbsorptionIncrementsFail;
    public static float entityAbsorptionIncrementsSuccess;
    public static float entityAbsorptionIncrementsFail;
    public static boolean ifPlayerVsPlayerAbsorptionIncrementsSuccess;
    public static boolean ifPlayerVsPlayerAbsorptionIncrementsFail;
    public static boolean ifEntityVsEntityAbsorptionIncrementsSuccess;
    public static boolean ifEntityVsEntityAbsorptionIncrementsFail;
    public static float envAbsorptionIncrementsDamage;
    public static float tickRecoveryAbsorptionIncrementsMin;
    public static float tickRecoveryAbsorptionIncrementsMax;
    public static int tickIntervalAbsorptionIncrementsMin;
    public static int tickIntervalAbsorptionIncrementsMax;

    /**
     * Assigned once at the end of the static block, after every define and pop, so it describes
     * all three sections.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Keys defined until the matching pop are stored under the steal section, for example
        // steal.maxHP.
        BUILDER.push("steal");
        // Default 1024 within 1 to 1024, so a configured cap can only lower the upper bound.
        MAX_HEALTH = BUILDER.comment("プレイヤーの取得できる最大HP").defineInRange("maxHP", 1024d, 1d, 1024d);
        // The chance settings in this section accept only 0 to 1; a file value outside that range
        // fails the spec's check.
        STEAL_SUCCESS_CHANCE = BUILDER.comment("最大体力を盗む時の成功確率").defineInRange("stealSuccessChance", 0.05d, 0d, 1d);
        HEALTH_REDUCTION_CHANCE = BUILDER.comment("steal失敗時に減少する確率").defineInRange("healthReductionChance", 0.5d, 0d, 1d);
        PLAYER_STEAL_SUCCESS_CHANCE = BUILDER.comment("プレイヤーから最大体力を盗む時の成功確率").defineInRange("playerStealSuccessChance", 1d, 0d, 1d);
        PLAYER_HEALTH_REDUCTION_CHANCE = BUILDER.comment("プレイヤーからのsteal失敗時に最大HP減少確率").defineInRange("playerhealthReductionChance", 0d, 0d, 1d);
        ENV_DAMAGE_MAX_HP_REDUCTION_CHANCE = BUILDER.comment("環境要因のダメージで最大HPを減らす確率").defineInRange("envDamageMaxHPReductionChance", 1d, 0d, 1d);
        REVIVAL_COST = BUILDER.comment("プレイヤーの復活に消費するコスト").defineInRange("revivalCost", 10d, 0d, 1024d);
        REVIVAL_MIN_HEALTH = BUILDER.comment("プレイヤーを復活させる際に必要な最低体力").defineInRange("revivalMinCost", 20d, 1d, 1024d);
        // The ordering asked for here is not checked by the spec; setupValue enforces it by
        // capping respawnHealth.
        RESPAWN_MAX_HEALTH = BUILDER.comment("リスポーン時に付与される最大体力 (respawnHealth以上であること)").defineInRange("respawnMaxHealth", 10d, 1d, 1024d);
        RESPAWN_HEALTH = BUILDER.comment("リスポーン時に付与される体力").defineInRange("respawnHealth", 10d, 1d, 1024d);
        BUILDER.pop();
        BUILDER.push("absorption");
        // The absorption max, min and default accept any double, so nothing here keeps min below
        // max or the default between them.
        ABSORPTION_MAX_VALUE = BUILDER.comment("吸収率の最大値").defineInRange("absorption_max_value", 100, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        ABSORPTION_MIN_VALUE = BUILDER.comment("吸収率の最小値").defineInRange("absorption_min_value", -1000, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        ABSORPTION_DEFAULT_VALUE = BUILDER.comment("吸収率のデフォルト値 (最大値と最小値の間になるように)").defineInRange("absorption_default_value", 100.0d, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        // Radius in chunks, limited to 1 through 32.
        LOCAL_ABSORPTION_CHUNK_RANGE = BUILDER.comment("吸収率に影響するチャンク半径").defineInRange("local_absorption_chunk_range", 2, 1, 32);
        LOCAL_ABSORPTION_WEIGHT_BASE = BUILDER.comment("吸収率計算の基礎値").defineInRange("local_absorption_weight_bace", 10.0d, 0.01d, 100d);
        // Plain boolean switches need no range, so define is used instead of defineInRange.
        ABSORPTION_AT_PLAYER = BUILDER.comment("プレイヤーからの吸収時に倍率を適応するか").define("absorption_at_player", false);
        ABSORPTION_AT_ENTITY = BUILDER.comment("エンティティからの吸収時に倍率を適応するか").define("absorption_at_entity", true);
        BUILDER.pop();
        BUILDER.push("absorption_increments");
        // Increment factors accept -100 to 100, so a negative value is allowed and flips the
        // direction of the change.
        PLAYER_ABSORPTION_INCREMENTS_SUCCESS = BUILDER.comment("対プレイヤーのsteal成功時吸収量減少割合").defineInRange("player_success", 1.0d, -100d, 100d);
        PLAYER_ABSORPTION_INCREMENTS_FAIL = BUILDER.comment("対プレイヤーのsteal失敗時吸収量増加割合").defineInRange("player_fail", 0.5d, -100d, 100d);
        ENTITY_ABSORPTION_INCREMENTS_SUCCESS = BUILDER.comment("対エンティティのsteal成功時吸収量減少割合").defineInRange("entity_success", 10.0d, -100d, 100d);
        ENTITY_ABSORPTION_INCREMENTS_FAIL = BUILDER.comment("対エンティティのsteal失敗時吸収量増加割合").defineInRange("entity_fail", 0.5d, -100d, 100d);
        IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_SUCCESS = BUILDER.comment("プレイヤー同士のsteal成功時に吸収値を増減するか").define("ifPlayerVsPlayerAbsorptionIncrementsSuccess", false);
        IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_FAIL = BUILDER.comment("プレイヤー同士のsteal失敗時に吸収値を増減するか").define("ifPlayerVsPlayerAbsorptionIncrementsFail", false);
        IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_SUCCESS = BUILDER.comment("エンティティ同士のsteal成功時に吸収値を増減するか").define("ifEntityVsEntityAbsorptionIncrementsSuccess", false);
        IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_FAIL = BUILDER.comment("エンティティ同士のsteal失敗時に吸収値を増減するか").define("ifEntityVsEntityAbsorptionIncrementsFail", false);
        ENV_ABSORPTION_INCREMENTS_DAMAGE = BUILDER.comment("環境ダメージによる吸収量増加割合").defineInRange("env_damage", 0.25d, -100d, 100d);
        // The recovery min and max are two independent entries; each is range-checked on its own
        // against 0 to 100.
        TICK_RECOVERY_ABSORPTION_INCREMENTS_MIN = BUILDER.comment("tick回復時の最小吸収量").defineInRange("recovery_min", 0.1d, 0d, 100d);
        TICK_RECOVERY_ABSORPTION_INCREMENTS_MAX = BUILDER.comment("tick回復時の最大吸収量").defineInRange("recovery_max", 0.5d, 0d, 100d);
        // Intervals are counted in ticks and must be at least 1.
        TICK_INTERVAL_ABSORPTION_INCREMENTS_MIN = BUILDER.comment("吸収回復の最短間隔(tick)").defineInRange("interval_min", 20, 1, 12000);
        TICK_INTERVAL_ABSORPTION_INCREMENTS_MAX = BUILDER.comment("吸収回復の最長間隔(tick)").defineInRange("interval_max", 100, 1, 12000);
        BUILDER.pop();
        // Seeds the mirror fields before any config event, so code that reads them early sees
        // these numbers rather than Java's zeros.
        maxHP = 1024;
        stealSuccessChance = 0.05;
        healthReductionChance = 0.5;
        playerStealSuccessChance = 1;
        playerHealthReductionChance = 0;
        envDamageMaxHPReductionChance = 1;
        revivalCost = 10;
        revivalMinHealth = 20;
        respawnMaxHealth = 10;
        respawnHealth = 10;
        absorptionMaxValue = 100;
        absorptionMinValue = -1000;
        absorptionDefaultValue = 100;
        localAbsorptionChunkRange = 2;
        localAbsorptionWeightBase = 0.3f;
        absorptionAtPlayer = false;
        absorptionAtEntity = true;

        // build freezes the section layout; entries defined after this line would not be part of
        // SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Runs when the config is first loaded; values are copied before the cache is rebuilt, so the
     * new cache is created only after the fields hold the loaded values.
     */
    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        setupValue();
        createCache();
    }

    /**
     * Repeats the load sequence when the config file changes, so the fields and the cache follow
     * edits made while the game runs.
     */
    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        setupValue();
        createCache();
    }

    /**
     * Copies all thirty spec values into the static fields, which makes it the only point where
     * file values reach the rest of the code.
     */
    public static void setupValue() {
        maxHP = MAX_HEALTH.get();
        stealSuccessChance = STEAL_SUCCESS_CHANCE.get();
        healthReductionChance = HEALTH_REDUCTION_CHANCE.get();
        playerStealSuccessChance = PLAYER_STEAL_SUCCESS_CHANCE.get();
        playerHealthReductionChance = PLAYER_HEALTH_REDUCTION_CHANCE.get();
        envDamageMaxHPReductionChance = ENV_DAMAGE_MAX_HP_REDUCTION_CHANCE.get();
        revivalCost = REVIVAL_COST.get();
        revivalMinHealth = REVIVAL_MIN_HEALTH.get();
        respawnMaxHealth = RESPAWN_MAX_HEALTH.get();
        // Caps health at the max just read, so respawnMaxHealth must be assigned first; with
        // respawnHealth 15 and respawnMaxHealth 10 the stored value is 10.
        respawnHealth = Math.min(RESPAWN_HEALTH.get(), respawnMaxHealth);

        // floatValue narrows the double; a value such as 0.1 becomes the nearest float.
        absorptionMaxValue = ABSORPTION_MAX_VALUE.get().floatValue();
        absorptionMinValue = ABSORPTION_MIN_VALUE.get().floatValue();
        // Uses absorptionMinValue and absorptionMaxValue from the two lines above, so those must
        // be assigned before this line or it would use the previous load's values.
        absorptionDefaultValue = Mth.m_14036_(ABSORPTION_DEFAULT_VALUE.get().floatValue(), absorptionMinValue, absorptionMaxValue);
        // IntValue entries need no conversion and are stored as read.
        localAbsorptionChunkRange = LOCAL_ABSORPTION_CHUNK_RANGE.get();
        localAbsorptionWeightBase = LOCAL_ABSORPTION_WEIGHT_BASE.get().floatValue();
        absorptionAtPlayer = ABSORPTION_AT_PLAYER.get();
        absorptionAtEntity = ABSORPTION_AT_ENTITY.get();
        playerAbsorptionIncrementsSuccess = PLAYER_ABSORPTION_INCREMENTS_SUCCESS.get().floatValue();
        playerAbsorptionIncrementsFail = PLAYER_ABSORPTION_INCREMENTS_FAIL.get().floatValue();
        entityAbsorptionIncrementsSuccess = ENTITY_ABSORPTION_INCREMENTS_SUCCESS.get().floatValue();
        entityAbsorptionIncrementsFail = ENTITY_ABSORPTION_INCREMENTS_FAIL.get().floatValue();
        ifPlayerVsPlayerAbsorptionIncrementsSuccess = IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_SUCCESS.get();
        ifPlayerVsPlayerAbsorptionIncrementsFail = IF_PLAYER_VS_PLAYER_ABSORPTION_INCREMENTS_FAIL.get();
        ifEntityVsEntityAbsorptionIncrementsSuccess = IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_SUCCESS.get();
        ifEntityVsEntityAbsorptionIncrementsFail = IF_ENTITY_VS_ENTITY_ABSORPTION_INCREMENTS_FAIL.get();
        envAbsorptionIncrementsDamage = ENV_ABSORPTION_INCREMENTS_DAMAGE.get().floatValue();
        tickRecoveryAbsorptionIncrementsMin = TICK_RECOVERY_ABSORPTION_INCREMENTS_MIN.get().floatValue();
        tickRecoveryAbsorptionIncrementsMax = TICK_RECOVERY_ABSORPTION_INCREMENTS_MAX.get().floatValue();
        tickIntervalAbsorptionIncrementsMin = TICK_INTERVAL_ABSORPTION_INCREMENTS_MIN.get();
        tickIntervalAbsorptionIncrementsMax = TICK_INTERVAL_ABSORPTION_INCREMENTS_MAX.get();
    }

    /**
     * Replaces the shared reference in Cache with a new instance each time it is called, so
     * whatever the previous AbsorptionCache held is no longer reachable through
     * Cache.absorptionCache.
     */
    public static void createCache() {
        Cache.absorptionCache = new AbsorptionCache();
    }
}
