// Stand-in for the host: an entity with health and a max health attribute.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.f_22276_);
    private float health;

    protected LivingEntity(Level level, String name, UUID uuid) {
        super(level, name, uuid);
        health = (float) maxHealth.m_22115_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Mth.m_14036_(health, 0f, (float) maxHealth.m_22115_()); }

    /**
     * No LivingHealEvent is posted here, unlike Forge's heal, where handlers can change or cancel
     * the amount.
     */
    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    public boolean m_21224_() { return health <= 0; }

    /** Posts LivingDamageEvent, lowers health by its amount, and posts LivingDeathEvent at 0. */
    public void hurt(DamageSource source, float amount) {
        if (m_21224_()) return;
        LivingDamageEvent event = m_9236_().bus.post(new LivingDamageEvent(this, source, amount));
        if (event.isCanceled()) return;
        m_21153_(health - event.getAmount());
        if (m_21224_()) m_9236_().bus.post(new LivingDeathEvent(this, source));
    }
}
