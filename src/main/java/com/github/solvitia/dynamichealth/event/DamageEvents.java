/*
 * Reacts to each living-entity damage event by moving maximum health between attacker and victim
 * and nudging the per-chunk absorption value kept by AbsorptionChunkRange. onDamage first works
 * out how much health was actually drained and the attacker's share of it, scaled by the local
 * absorption from Cache when the matching Config flag is on. It then takes one of three paths:
 * damage with no source entity, player against player, or any other attacker. Each path rolls
 * Math.random against a Config chance and changes max-health base values, calling clampMaxHealth
 * after every change so the base stays between 1 and Config.maxHP.
 */
package com.github.solvitia.dynamichealth.event;

import com.github.solvitia.dynamichealth.Config;
import com.github.solvitia.dynamichealth.cache.Cache;
import com.github.solvitia.dynamichealth.local.AbsorptionChunkRange;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dynamichealth")
public class DamageEvents {

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        // Null when no entity caused the damage, and that case takes the environmental path below.
        Entity source = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();
        float damage = event.getAmount();


        // 100 passes the full drained amount to the attacker. It stays 100 when there is no source
        // entity or the flag for the target's kind (player or not) is off.
        float multiplier = 100F;
        if (source != null) {
            if (target instanceof Player) {
                if (Config.absorptionAtPlayer) multiplier = Cache.absorptionCache.getLocal(source.m_9236_(), source.m_146902_());

            } else if (Config.absorptionAtEntity) {
                multiplier = Cache.absorptionCache.getLocal(source.m_9236_(), source.m_146902_());
            }
        }

        // Damage beyond the remaining health is not counted. For example, 10 damage to a target
        // with 4 health gives actual 4, and with multiplier 50 the attacker's share is 4 * 0.5 =
        // 2.
        float actual = Math.min(damage, target.m_21223_());
        // share of the drained health (in percent of the local absorption) given to the attacker
        float giveHealth = actual * (multiplier / 100F);

        // Self-inflicted damage changes nothing; the sums above it have no side effects, so
        // returning after them is harmless.
        if (source == target) return;

        if (source == null) {
            // Environmental damage: on a successful roll the victim loses actual from its
            // max-health base, and absorption in the victim's chunk grows by actual times
            // envAbsorptionIncrementsDamage.
            if (Math.random() < Config.envDamageMaxHPReductionChance) {
                AttributeInstance targetAttr = target.m_21051_(Attributes.f_22276_);
                if (targetAttr != null) {
                    double newValue = targetAttr.m_22115_() - actual;
                    targetAttr.m_22100_(newValue);
                    clampMaxHealth(target);
                }

                // Shifting block coordinates right by 4 gives chunk coordinates; the arithmetic
                // shift rounds down, so block x -17 falls in chunk -2.
                AbsorptionChunkRange.addValue(target.m_9236_(), new ChunkPos(target.m_146903_() >> 4, target.m_146907_() >> 4), actual * Config.envAbsorptionIncrementsDamage);
            }
            return;
        }

        // Player against player: a successful steal moves health from victim to attacker and
        // lowers absorption at the attacker's chunk; a failed one may still cost the victim max
        // health, and it lowers absorption at the victim's chunk.
        if (source instanceof Player sourcePlayer && target instanceof Player targetPlayer) {
            if (Math.random() < Config.playerStealSuccessChance) {
                AttributeInstance targetAttr = targetPlayer.m_21051_(Attributes.f_22276_);
                if (targetAttr != null) {
                    double newValue = targetAttr.m_22115_() - actual;
                    targetAttr.m_22100_(newValue);
                    clampMaxHealth(targetPlayer);
                }

                AttributeInstance attackerAttr = sourcePlayer.m_21051_(Attributes.f_22276_);
                if (attackerAttr != null) {
                    double newValue = attackerAttr.m_22115_() + giveHealth;
                    attackerAttr.m_22100_(newValue);
                    clampMaxHealth(sourcePlayer);
                    // The stolen share is also restored as current health, not only added as extra
                    // max-health headroom.
                    sourcePlayer.m_5634_(giveHealth);
                }

                if (Config.ifPlayerVsPlayerAbsorptionIncrementsSuccess)
                    AbsorptionChunkRange.subtractValue(sourcePlayer.m_9236_(), new ChunkPos(sourcePlayer.m_146903_() >> 4, sourcePlayer.m_146907_() >> 4), actual * Config.playerAbsorptionIncrementsSuccess);
            } else {
                if (Math.random() < Config.playerHealthReductionChance) {
                    AttributeInstance targetAttr = targetPlayer.m_21051_(Attributes.f_22276_);
                    if (targetAttr != null) {
                        double newValue = targetAttr.m_22115_() - actual;
                        targetAttr.m_22100_(newValue);
                        clampMaxHealth(targetPlayer);
                    }
                }
                if (Config.ifPlayerVsPlayerAbsorptionIncrementsFail)
                    AbsorptionChunkRange.subtractValue(target.m_9236_(), new ChunkPos(targetPlayer.m_146903_() >> 4, targetPlayer.m_146907_() >> 4), actual * Config.playerAbsorptionIncrementsFail);
            }
            return;
        }

        // Any other attacker rolls against stealSuccessChance; the victim always loses health on
        // success, but only a LivingEntity source gains it.
        if (Math.random() < Config.stealSuccessChance) {
            AttributeInstance targetAttr = target.m_21051_(Attributes.f_22276_);
            if (targetAttr != null) {
                double newValue = targetAttr.m_22115_() - actual;
                targetAttr.m_22100_(newValue);
                clampMaxHealth(target);
            }

            if (source instanceof LivingEntity attacker) {
                AttributeInstance attackerAttr = attacker.m_21051_(Attributes.f_22276_);
                if (attackerAttr != null) {
                    double newValue = attackerAttr.m_22115_() + giveHealth;
                    attackerAttr.m_22100_(newValue);
                    clampMaxHealth(attacker);
                    attacker.m_5634_(giveHealth);
                }

            }

            // Absorption moves by who took part: a player attacker lowers it at its own chunk, a
            // player victim of a non-player raises it at the victim's chunk, and between two
            // non-players it is lowered only when the matching flag is set.
            if (source instanceof Player) {
                AbsorptionChunkRange.subtractValue(source.m_9236_(), new ChunkPos(source.m_146903_() >> 4, source.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsSuccess);
            } else if (target instanceof Player) {
                AbsorptionChunkRange.addValue(target.m_9236_(), new ChunkPos(target.m_146903_() >> 4, target.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsSuccess);
            } else {
                if (Config.ifEntityVsEntityAbsorptionIncrementsSuccess)
                    AbsorptionChunkRange.subtractValue(source.m_9236_(), new ChunkPos(source.m_146903_() >> 4, source.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsSuccess);
            }
        } else {
            // On a failed steal, the victim loses max health only when the attacker is living; a
            // non-living source still shifts absorption below.
            if (Math.random() < Config.healthReductionChance && source instanceof LivingEntity) {
                AttributeInstance targetAttr = target.m_21051_(Attributes.f_22276_);
                if (targetAttr != null) {
                    double newValue = targetAttr.m_22115_() - actual;
                    targetAttr.m_22100_(newValue);
                    clampMaxHealth(target);
                }
            }

            if (source instanceof Player) {
                AbsorptionChunkRange.subtractValue(source.m_9236_(), new ChunkPos(source.m_146903_() >> 4, source.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsFail);
            } else if (target instanceof Player) {
                AbsorptionChunkRange.addValue(target.m_9236_(), new ChunkPos(target.m_146903_() >> 4, target.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsFail);
            } else {
                if (Config.ifEntityVsEntityAbsorptionIncrementsFail)
                    AbsorptionChunkRange.subtractValue(source.m_9236_(), new ChunkPos(source.m_146903_() >> 4, source.m_146907_() >> 4), actual * Config.entityAbsorptionIncrementsFail);
            }
        }
    }
    /**
     * Changes only the max-health base value and leaves an entity with no max-health attribute
     * alone. For example, a base of 0.5 is raised to 1, and with maxHP 40 a base of 45 drops to
     * 40.
     */
    public static void clampMaxHealth(LivingEntity entity) {
        AttributeInstance attr = entity.m_21051_(Attributes.f_22276_);
        if (attr == null) return;

        double value = attr.m_22115_();
        if (value < 1.0) attr.m_22100_(1.0);
        else if (value > Config.maxHP) attr.m_22100_(Config.maxHP);
    }

}
