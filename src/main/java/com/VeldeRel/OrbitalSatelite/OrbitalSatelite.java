/*
 * A Bukkit plugin that binds one of several named abilities to a fishing rod and fires that
 * ability where the hook is when the rod is reeled in. The /satelite command does one of three
 * things: it binds an ability to the held rod for an XP-level cost, it reloads the config, or it
 * overwrites one ability's settings in both the public fields and config.yml. onFish reads the
 * stored ability name back and dispatches to a spawn method, which reads the fields that
 * loadConfig filled. onEnable must run first, because it sets the key, the wolf potion list and
 * every configured value the other methods use.
 */
package com.VeldeRel.OrbitalSatelite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * One instance serves as plugin, event listener, command executor and tab completer; onEnable
 * registers this same object for each role, so all handlers share the fields below.
 */
public class OrbitalSatelite extends JavaPlugin implements Listener, CommandExecutor, TabCompleter {

    // --- Config Values ---
    public int rings, tntPerRing, fuseTicks;
    /**
     * baseY is used only by spawnNuke, and only when spawnAtBobber is false.
     */
    public double ringSpacing, baseY;
    public float nukePower;
    public boolean spawnAtBobber;
    /**
     * Number of stacked explosions spawnStab creates, counting down one block at a time from Y
     * 256.
     */
    public int stabDepth;
    public float stabPower;
    public boolean stabExplodes;
    /**
     * TNT count for bloom, spread evenly around a full circle; zero spawns nothing.
     */
    public int bloomTntTotal;
    public int riotAmount;
    public double riotSpeed;
    public double riotBaseY;
    public int shockwaveArrows;
    public double shockwaveSpeed;
    public double shockwaveBaseY;
    public int summonAmount;
    /**
     * Meltdown totals multiply: points × tntPerPoint TNT and points × tntPerPoint × arrowsPerPoint
     * arrows.
     */
    public int meltdownPoints;
    public int meltdownTntPerPoint;
    public int meltdownArrowsPerPoint;
    public double meltdownRadius;
    /**
     * Only loadConfig sets this and the next field; the meltdown subcommand leaves them as they
     * are.
     */
    public double meltdownTntDistance;
    public double meltdownArrowOffset;
    public double helixRadius;
    public int helixDuration;
    public int helixTntPerSecond;
    public float helixPower;
    public int vortexTnt;
    public double vortexRadius;
    public double vortexPull;
    public int pulseBursts;
    public int pulseTnt;
    public double pulseRadius;
    public float pulsePower;
    /**
     * Scatter-bloom and rotating-barrage settings have no subcommand; only the config file
     * followed by reload changes them.
     */
    public int scatterBloomTnt;
    public int scatterBloomShards;
    public float scatterBloomShardPower;
    public double scatterBloomShardSpeed;
    /**
     * Counted in ticks: spawnRotatingBarrage schedules one task per tick for this many ticks.
     */
    public int rotatingDuration;
    public int rotatingTntPerTick;
    public double rotatingRadius;
    /**
     * Radians the barrage's starting angle advances each tick.
     */
    public double rotatingAngularSpeed;
    public float rotatingPower;

    /**
     * Both enchantRod (write) and onFish (read) use this key, namespaced to this plugin as
     * "orbital_ability"; changing the key string would make previously enchanted rods read as
     * plain rods.
     */
    private NamespacedKey rodKey;
    /**
     * Applied in full to every wolf spawnWolves summons.
     */
    private Collection<PotionEffect> potions;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so loadConfig below finds the
        // expected keys on first start.
        saveDefaultConfig();
        loadConfig();
        rodKey = new NamespacedKey(this, "orbital_ability");

        // 600 ticks is 30 seconds at 20 ticks per second; amplifier 2 means effect level III.
        potions = List.of(
                new PotionEffect(PotionEffectType.ABSORPTION, 600, 2),
                new PotionEffect(PotionEffectType.RESISTANCE, 600, 2),
                new PotionEffect(PotionEffectType.STRENGTH, 600, 2),
                new PotionEffect(PotionEffectType.REGENERATION, 600, 2)
        );

        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand returns null if plugin.yml declares no "satelite" command, in which case this
        // line throws and enabling fails.
        getCommand("satelite").setExecutor(this);
        getCommand("satelite").setTabCompleter(this);
    }

    /**
     * Suggests by position: the first argument comes from the fixed subcommand list, the second
     * after "enchant" comes from the ability list, and for an ability subcommand a single
     * placeholder names the parameter under the cursor. The enchant list offers ten names;
     * enchantRod also accepts scatterbloom, rotating and voider, which are not offered here.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {

        // ---------------------------------------------------
        // LEVEL 1 — MAIN COMMANDS
        // ---------------------------------------------------
        if (args.length == 1) {
            // Prefix match ignoring case; for example "HE" yields help and helix, and an empty
            // argument yields the whole list.
            return filter(args[0],
                    "help", "reload", "enchant",
                    "nuke", "stab", "riot", "shockwave",
                    "bloom", "wolf", "meltdown", "helix",
                    "vortex", "pulse"
            );
        }

        // ---------------------------------------------------
        // LEVEL 2 — ENCHANT uses ability list
        // ---------------------------------------------------
        if (args.length == 2 && args[0].equalsIgnoreCase("enchant")) {
            return filter(args[1],
                    "nuke", "stab", "riot", "shockwave",
                    "bloom", "wolf", "meltdown",
                    "helix", "vortex", "pulse"
            );
        }

        // ---------------------------------------------------
        // CONFIG ARGUMENTS PER ABILITY
        // ---------------------------------------------------
        if (args.length >= 2) {
            // Worked example: typing "/satelite nuke 5 " gives args ["nuke","5",""], so the length
            // is 3, argHint picks index 1 and shows "<ringSpacing>", which matches the parameter
            // that args[2] will hold.
            switch (args[0].toLowerCase()) {

                // ---------- nuke ----------
                // /satellite nuke <rings> <ringSpacing> <tntPerRing> <fuseTicks> <power> <spawnAtBobber> <baseY>
                case "nuke":
                    return argHint(args.length,
                            "<rings>",
                            "<ringSpacing>",
                            "<tntPerRing>",
                            "<fuseTicks>",
                            "<power>",
                            "<spawnAtBobber:true|false>",
                            "<baseY>"
                    );

                // ---------- stab ----------
                // /satellite stab <depth> <power> <explodes:true|false>
                case "stab":
                    return argHint(args.length,
                            "<depth>",
                            "<power>",
                            "<explodes:true|false>"
                    );

                // ---------- riot ----------
                // /satellite riot <amount> <speed> <baseY>
                case "riot":
                    return argHint(args.length,
                            "<amount>",
                            "<speed>",
                            "<baseY>"
                    );

                // ---------- shockwave ----------
                // /satellite shockwave <arrows> <speed> <baseY>
                case "shockwave":
                    return argHint(args.length,
                            "<arrows>",
                            "<speed>",
                            "<baseY>"
                    );

                // ---------- bloom ----------
                // /satellite bloom <tntTotal>
                case "bloom":
                    return argHint(args.length,
                            "<tntTotal>"
                    );

                // ---------- wolf ----------
                // /satellite wolf <amount>
                case "wolf":
                    return argHint(args.length,
                            "<amount>"
                    );

                // ---------- meltdown ----------
                // /satellite meltdown <points> <radius> <tntPerPoint> <arrowsPerPoint>
                case "meltdown":
                    return argHint(args.length,
                            "<points>",
                            "<radius>",
                            "<tntPerPoint>",
                            "<arrowsPerPoint>"
                    );

                // ---------- helix ----------
                // /satellite helix <radius> <duration> <tntPerSecond> <power>
                case "helix":
                    return argHint(args.length,
                            "<radius>",
                            "<duration>",
                            "<tntPerSecond>",
                            "<power>"
                    );

                // ---------- vortex ----------
                // /satellite vortex <tnt> <radius> <pull>
                case "vortex":
                    return argHint(args.length,
                            "<tnt>",
                            "<radius>",
                            "<pull>"
                    );

                // ---------- pulse ----------
                // /satellite pulse <bursts> <tnt> <radius> <power>
                case "pulse":
                    return argHint(args.length,
                            "<bursts>",
                            "<tnt>",
                            "<radius>",
                            "<power>"
                    );
            }
        }

        // Reached for unknown subcommands and for any position past an ability's last parameter.
        return Collections.emptyList();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders such as the console get no reply, and returning true keeps Bukkit
        // from printing the usage line.
        if (!(sender instanceof Player p)) return true;

        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            p.sendMessage("§6/satellite enchant <ability>");
            p.sendMessage("§7Abilities: nuke stab riot shockwave bloom meltdown helix vortex pulse wolf");
            p.sendMessage("§6/satellite <ability> <config>");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // reloadConfig re-reads the file from disk and loadConfig then copies the values into
            // the fields; calling loadConfig alone would only copy the in-memory config again.
            reloadConfig();
            loadConfig();
            p.sendMessage("§aConfig reloaded.");
            return true;
        }

        if (args[0].equalsIgnoreCase("enchant")) {
            if (args.length < 2) {
                sendInvalidArguments(p);
                return true;
            }
            // An empty name also reaches enchantRod below, which rejects it with its own "Invalid
            // ability!" message.
            if (args[1].equals("")) {
                sendInvalidArguments(p);
            }

            enchantRod(p, args[1]);
            return true;
        }

        // A missing argument throws ArrayIndexOutOfBoundsException and a bad number throws
        // NumberFormatException; both are caught below. Fields parsed before the failure keep
        // their new values and their config entries stay changed in memory, but saveConfig is
        // skipped. Example: "/satelite stab 5 x" sets stabDepth to 5 and stab.depth, then fails on
        // the power. Boolean.parseBoolean never throws: any text other than "true" in any case
        // gives false.
        try {
            // A subcommand that matches no case changes nothing, still reaches saveConfig, and
            // sends no message.
            switch (args[0].toLowerCase()) {
                // nuke <rings> <ringSpacing> <tntPerRing> <fuseTicks> <power> <spawnAtBobber> <baseY>
                case "nuke":
                    // nuke reads args[1] through args[7], so it needs seven values after the
                    // subcommand.
                    rings = Integer.parseInt(args[1]);
                    getConfig().set("nuke.rings", rings);
                    ringSpacing = Double.parseDouble(args[2]);
                    getConfig().set("nuke.spacing", ringSpacing);
                    tntPerRing = Integer.parseInt(args[3]);
                    getConfig().set("nuke.tnt-per-ring", tntPerRing);
                    fuseTicks = Integer.parseInt(args[4]);
                    getConfig().set("nuke.fuse", fuseTicks);
                    nukePower = Float.parseFloat(args[5]);
                    getConfig().set("nuke.power", nukePower);
                    spawnAtBobber = Boolean.parseBoolean(args[6]);
                    getConfig().set("nuke.spawn-at-bobber", spawnAtBobber);
                    baseY = Double.parseDouble(args[7]);
                    getConfig().set("nuke.base-y", baseY);
                    break;

                // stab <depth> <power> <explodes>
                case "stab":
                    stabDepth = Integer.parseInt(args[1]);
                    getConfig().set("stab.depth", stabDepth);
                    stabPower = Float.parseFloat(args[2]);
                    getConfig().set("stab.power", stabPower);
                    stabExplodes = Boolean.parseBoolean(args[3]);
                    getConfig().set("stab.explodes", stabExplodes);
                    break;

                // riot <amount> <speed> <baseY>
                case "riot":
                    riotAmount = Integer.parseInt(args[1]);
                    getConfig().set("riot.arrows", riotAmount);
                    riotSpeed = Double.parseDouble(args[2]);
                    getConfig().set("riot.speed", riotSpeed);
                    riotBaseY = Double.parseDouble(args[3]);
                    getConfig().set("riot.base-y", riotBaseY);
                    break;

                // shockwave <arrows> <speed> <baseY>
                case "shockwave":
                    shockwaveArrows = Integer.parseInt(args[1]);
                    getConfig().set("shockwave.arrows", shockwaveArrows);
                    shockwaveSpeed = Double.parseDouble(args[2]);
                    getConfig().set("shockwave.speed", shockwaveSpeed);
                    shockwaveBaseY = Double.parseDouble(args[3]);
                    getConfig().set("shockwave.base-y", shockwaveBaseY);
                    break;

                // bloom <total>
                case "bloom":
                    bloomTntTotal = Integer.parseInt(args[1]);
                    getConfig().set("bloom.tnt", bloomTntTotal);
                    break;

                // wolf <amount>
                case "wolf":
                    summonAmount = Integer.parseInt(args[1]);
                    getConfig().set("wolf.amount", summonAmount);
                    break;

                // meltdown <points> <radius> <tntPerPoint> <arrowsPerPoint>
                case "meltdown":
                    meltdownPoints = Integer.parseInt(args[1]);
                    getConfig().set("meltdown.points", meltdownPoints);
                    meltdownRadius = Double.parseDouble(args[2]);
                    getConfig().set("meltdown.radius", meltdownRadius);
                    meltdownTntPerPoint = Integer.parseInt(args[3]);
                    getConfig().set("meltdown.tnt-per-point", meltdownTntPerPoint);
                    meltdownArrowsPerPoint = Integer.parseInt(args[4]);
                    getConfig().set("meltdown.arrows-per-point", meltdownArrowsPerPoint);
                    break;

                // helix <radius> <duration> <tntPerSecond> <power>
                case "helix":
                    helixRadius = Double.parseDouble(args[1]);
                    getConfig().set("helix.radius", helixRadius);
                    helixDuration = Integer.parseInt(args[2]);
                    getConfig().set("helix.duration", helixDuration);
                    helixTntPerSecond = Integer.parseInt(args[3]);
                    getConfig().set("helix.tnt-per-second", helixTntPerSecond);
                    helixPower = Float.parseFloat(args[4]);
                    getConfig().set("helix.power", helixPower);
                    break;

                // vortex <tnt> <radius> <pull>
                case "vortex":
                    vortexTnt = Integer.parseInt(args[1]);
                    getConfig().set("vortex.tnt", vortexTnt);
                    vortexRadius = Double.parseDouble(args[2]);
                    getConfig().set("vortex.radius", vortexRadius);
                    vortexPull = Double.parseDouble(args[3]);
                    getConfig().set("vortex.pull", vortexPull);
                    break;

                // pulse <bursts> <tnt> <radius> <power>
                case "pulse":
                    pulseBursts = Integer.parseInt(args[1]);
                    getConfig().set("pulse.bursts", pulseBursts);
                    pulseTnt = Integer.parseInt(args[2]);
                    getConfig().set("pulse.tnt", pulseTnt);
                    pulseRadius = Double.parseDouble(args[3]);
                    getConfig().set("pulse.radius", pulseRadius);
                    pulsePower = Float.parseFloat(args[4]);
                    getConfig().set("pulse.power", pulsePower);
                    break;
            }

            // Writes config.yml so the new values survive a restart; the fields already hold them
            // for the current session.
            saveConfig();

        } catch (Exception e) {
            p.sendMessage("§cInvalid arguments.");
        }

        return true;
    }

    @EventHandler
    public void onFish(PlayerFishEvent e) {
        // Only two states fire an ability: reeling in with nothing caught, and reeling in a hooked
        // entity. Casting, bites and caught fish do nothing.
        if (e.getState() != PlayerFishEvent.State.REEL_IN && e.getState() != PlayerFishEvent.State.CAUGHT_ENTITY) return;
        Player p = e.getPlayer();
        ItemStack rod = p.getInventory().getItemInMainHand();
        // A rod that was never enchanted usually has no meta, so this returns before reading the
        // data container.
        if (!rod.hasItemMeta()) return;

        String ability = rod.getItemMeta().getPersistentDataContainer()
                .get(rodKey, PersistentDataType.STRING);

        // A rod with meta but no stored ability, for example one that was only renamed, behaves as
        // a normal rod.
        if (ability == null) return;

        // spawnNuke, spawnStab, spawnRiot and spawnShockwave change this Location's Y in place
        // before spawning; the others read it unchanged.
        Location l = e.getHook().getLocation();
        // The match is case sensitive, which works because enchantRod always stores the name in
        // lower case; a name that matches no case fires nothing, yet the rod is still cleared
        // below.
        switch (ability) {
            case "nuke": spawnNuke(l); break;
            case "stab": spawnStab(l); break;
            case "riot": spawnRiot(p, l); break;
            case "shockwave": spawnShockwave(p, l); break;
            case "bloom": spawnBloom(l); break;
            case "wolf": spawnWolves(p, l); break;
            case "meltdown": spawnMeltdown(p, l); break;
            case "helix": spawnHelix(l); break;
            case "vortex": spawnVortex(l); break;
            case "pulse": spawnPulse(l); break;
            case "scatterbloom": spawnScatterBloom(l); break;
            case "rotating": spawnRotatingBarrage(l); break;
            // Voider takes the whole event because it acts on the caught entity, not on the hook
            // position.
            case "voider": spawnVoider(e); break;
        }

        // The rod is used up after one ability
        if(rod.getItemMeta() instanceof Damageable d){
            d.setDamage(rod.getType().getMaxDurability());
            rod.setItemMeta(d);
            p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        }
    }

    // ------------------------------------------------------
    // ABILITY IMPLEMENTATIONS
    // ------------------------------------------------------

    private void spawnNuke(Location center) {
        // Example: with spawnAtBobber false and baseY 100, the blast centre keeps the hook's X and
        // Z but moves to Y 100.
        if (!spawnAtBobber) center.setY(baseY);

        World w = center.getWorld();

        for (int r = 0; r < rings; r++) {
            // Each ring is launched fast enough to travel its own radius before the fuse ends.
            // Example: ringSpacing 3 and fuseTicks 80 give ring 0 a radius of 3 at 0.0375 blocks
            // per tick, and ring 2 a radius of 9 at 0.1125.
            double radius = (r + 1) * ringSpacing;
            double speed = radius / fuseTicks;

            for (int i = 0; i < tntPerRing; i++) {
                // TNT is spaced evenly per ring. Example: tntPerRing 8 gives a step of π/4; i = 2
                // is π/2, so its velocity is about (0, 0.2, speed), straight along +Z.
                double angle = (Math.PI * 2) / tntPerRing * i;
                // Every ring gets the same 0.2 upward lift; only the horizontal speed grows
                // outward.
                Vector velocity = new Vector(Math.cos(angle) * speed, 0.2, Math.sin(angle) * speed);
                TNTPrimed t = w.spawn(center, TNTPrimed.class);
                t.setFuseTicks(fuseTicks);
                t.setYield(nukePower);
                t.setVelocity(velocity);
            }
        }
    }

    private void spawnStab(Location l) {
        // The column always starts at Y 256, whatever the hook's height; with stabDepth 3 the
        // explosions land at Y 256, 255 and 254. The boolean arguments are setFire (always false)
        // and breakBlocks (taken from stabExplodes).
        l.setY(256);
        for (int i = 0; i < stabDepth; i++) {
            // Cloning keeps l fixed at the top, so each step is offset from Y 256 and not from the
            // previous explosion.
            l.getWorld().createExplosion(l.clone().add(0, -i, 0), stabPower, false, stabExplodes);
        }
    }

    private void spawnRiot(Player p, Location l) {
        // Every arrow starts from the same point at riotBaseY, above the hook's X and Z.
        l.setY(riotBaseY);
        for (int i = 0; i < riotAmount; i++) {
            Arrow arrow = l.getWorld().spawn(l, Arrow.class);
            arrow.setShooter(p);
            arrow.setCustomName("Riot");
            // A fresh bow is built for each arrow and attached as its weapon, carrying Power 4,
            // Flame 1, Punch 2 and the name "Riot".
            ItemStack ubow = new ItemStack(Material.BOW);
            ubow.addEnchantment(Enchantment.POWER, 4);
            ubow.addEnchantment(Enchantment.FLAME,1);
            ubow.addEnchantment(Enchantment.PUNCH, 2);
            ItemMeta umeta = ubow.getItemMeta();
            umeta.setDisplayName("Riot");
            umeta.setItemName("Riot");

            List<String> lore = new ArrayList<>();
            lore.add("§8When silence fails,");
            lore.add("§c§lthe sky answers.");
            umeta.setLore(lore);

            ubow.setItemMeta(umeta);

            arrow.setWeapon(ubow);
            // x and z fall within [-0.2, 0.2). Against an upward component of 2, normalising
            // leaves each arrow at most about 8 degrees from vertical, and the multiply gives it a
            // speed of exactly riotSpeed.
            double x = (Math.random() * 2 - 1) / 5;
            double z = (Math.random() * 2 - 1) / 5;
            Vector v = new Vector(x, 2, z).normalize().multiply(riotSpeed);
            arrow.setVelocity(v);
            // Instant Damage with duration 1 and amplifier 1 (level II); the true argument
            // overwrites any existing effect of that type on the arrow.
            arrow.addCustomEffect(
                    new PotionEffect(PotionEffectType.INSTANT_DAMAGE, 1, 1),
                    true
            );
        }
    }

    private void spawnShockwave(Player p, Location l) {
        // Like riot, the origin is moved to a fixed height while keeping the hook's X and Z.
        l.setY(shockwaveBaseY);
        World w = l.getWorld();

        for (int i = 0; i < shockwaveArrows; i++) {
            Arrow arrow = w.spawn(l, Arrow.class);
            arrow.setShooter(p);
            arrow.setCustomName("Shockwave");
            ItemStack ubow = new ItemStack(Material.BOW);
            ubow.addEnchantment(Enchantment.POWER, 4);
            ubow.addEnchantment(Enchantment.FLAME,1);
            ubow.addEnchantment(Enchantment.PUNCH, 2);
            ItemMeta umeta = ubow.getItemMeta();
            umeta.setDisplayName("Shockwave");
            umeta.setItemName("Shockwave");
            ubow.setItemMeta(umeta);

            arrow.setWeapon(ubow);
            // x and z fall within [-1, 1) and y is fixed at 0.2, so arrows fly out almost flat in
            // random directions. The non-zero y means the vector is never zero, so normalize
            // always succeeds, and every arrow's speed equals shockwaveSpeed.
            double x = (Math.random() * 2 - 1);
            double z = (Math.random() * 2 - 1);
            Vector v = new Vector(x, 0.2, z).normalize().multiply(shockwaveSpeed);
            arrow.setVelocity(v);
        }
    }

    private void spawnBloom(Location l) {
        for (int i = 0; i < bloomTntTotal; i++) {
            // Evenly spaced angles; each TNT gets a horizontal speed of 1 plus 0.4 upward, with
            // the default fuse and yield because bloom sets neither.
            double a = (2 * Math.PI) * i / bloomTntTotal;
            TNTPrimed t = l.getWorld().spawn(l, TNTPrimed.class);
            t.setVelocity(new Vector(Math.cos(a), 0.4, Math.sin(a)));
        }
    }

    private void spawnWolves(Player p, Location l) {
        for (int i = 0; i < summonAmount; i++) {
            Wolf w = l.getWorld().spawn(l, Wolf.class);
            // Each wolf is tamed to the reeling player before the shared potion list is applied.
            w.setOwner(p);
            w.addPotionEffects(potions);
        }
    }

    private void spawnMeltdown(Player p, Location c) {
        for (int i = 0; i < meltdownPoints; i++) {
            // Points sit evenly on a circle around the hook. Example: 4 points at radius 10 give
            // offsets (10,0), (0,10), (-10,0) and (0,-10) in X and Z.
            double a = Math.PI * 2 * i / meltdownPoints;
            Location point = c.clone().add(Math.cos(a) * meltdownRadius, 0, Math.sin(a) * meltdownRadius);

            for (int t = 0; t < meltdownTntPerPoint; t++) {
                double ang = Math.PI * 2 * t / meltdownTntPerPoint;
                TNTPrimed tnt = point.getWorld().spawn(
                        point.clone().add(
                                Math.cos(ang) * meltdownTntDistance,
                                0,
                                Math.sin(ang) * meltdownTntDistance
                        ),
                        TNTPrimed.class
                );
                // Velocity is a unit vector pointing from the point out through the TNT's spawn
                // spot, so each point's TNT bursts outward.
                tnt.setVelocity(tnt.getLocation().toVector().subtract(point.toVector()).normalize());
                // Arrows are counted per TNT, not per point. Example: 4 points × 6 TNT × 2 arrows
                // gives 48 arrows. Each spawns one block above its TNT, shifted along the point's
                // angle a rather than the TNT's angle, and gets no velocity.
                for (int ar = 0; ar < meltdownArrowsPerPoint; ar++) {
                    Arrow arrow = c.getWorld().spawn(
                            tnt.getLocation().clone().add(
                                    Math.cos(a) * meltdownArrowOffset,
                                    1,
                                    Math.sin(a) * meltdownArrowOffset
                            ),
                            Arrow.class
                    );
                    arrow.setShooter(p);
                    arrow.setCustomName("Meltdown");
                    ItemStack ubow = new ItemStack(Material.BOW);
                    ubow.addEnchantment(Enchantment.POWER, 4);
                    ubow.addEnchantment(Enchantment.FLAME,1);
                    ubow.addEnchantment(Enchantment.PUNCH, 2);
                    ItemMeta umeta = ubow.getItemMeta();
                    umeta.setDisplayName("Meltdown");
                    umeta.setItemName("Meltdown");
                    ubow.setItemMeta(umeta);

                    arrow.setWeapon(ubow);
                    arrow.addCustomEffect(
                            new PotionEffect(PotionEffectType.INSTANT_DAMAGE, 1, 1),
                            true
                    );
                }
            }

            // Five ticks later a stab column drops at this point's X and Z, using whatever stab
            // settings are current then. spawnStab raises this per-point clone to Y 256, which
            // does not affect the other points.
            Bukkit.getScheduler().runTaskLater(this, () -> spawnStab(point), 5L);
        }
    }

    private void spawnHelix(Location c) {
        // helixDuration is in seconds, and one task is scheduled per second. Example: duration 3
        // schedules tasks at ticks 0, 20 and 40.
        int ticks = helixDuration * 20;
        for (int t = 0; t < ticks; t += 20) {
            final int tick = t;
            Bukkit.getScheduler().runTaskLater(this, () -> {
                for (int i = 0; i < helixTntPerSecond; i++) {
                    // Each second advances the angle by 5 radians (20 × 0.25) and raises the layer
                    // by 1 block (20 × 0.05). Within a layer, i × π alternates sides, so TNT 0 and
                    // 2 share a spot. Example: tick 40 places i = 0 at angle 10 and height 2.
                    double a = tick * 0.25 + i * Math.PI;
                    TNTPrimed tnt = c.getWorld().spawn(
                            c.clone().add(Math.cos(a) * helixRadius, tick * 0.05, Math.sin(a) * helixRadius),
                            TNTPrimed.class
                    );
                    // The fields are read when each task runs, so a command or reload mid-helix
                    // changes the later layers.
                    tnt.setYield(helixPower);
                }
            }, t);
        }
    }

    private void spawnVortex(Location c) {
        for (int i = 0; i < vortexTnt; i++) {
            // TNT starts on a ring of vortexRadius and is thrown toward the centre at vortexPull
            // blocks per tick. Example: radius 5 and pull 0.5 mean each TNT covers the distance in
            // about 10 ticks, ignoring gravity and drag.
            double a = Math.PI * 2 * i / vortexTnt;
            Location l = c.clone().add(Math.cos(a) * vortexRadius, 0, Math.sin(a) * vortexRadius);
            TNTPrimed t = c.getWorld().spawn(l, TNTPrimed.class);
            t.setVelocity(c.toVector().subtract(l.toVector()).normalize().multiply(vortexPull));
        }
    }

    private void spawnPulse(Location c) {
        for (int b = 0; b < pulseBursts; b++) {
            // Bursts run one second apart, the first with no delay; pulseTnt and pulsePower are
            // read when each burst runs.
            Bukkit.getScheduler().runTaskLater(this, () -> {
                for (int i = 0; i < pulseTnt; i++) {
                    double a = Math.PI * 2 * i / pulseTnt;
                    TNTPrimed t = c.getWorld().spawn(c, TNTPrimed.class);
                    t.setYield(pulsePower);
                    // pulseRadius scales the whole vector, lift included. Example: 0.8 gives a
                    // horizontal speed of 0.8 and an upward speed of 0.2.
                    t.setVelocity(new Vector(Math.cos(a), 0.25, Math.sin(a)).multiply(pulseRadius));
                }
            }, b * 20L);
        }
    }

    private void spawnScatterBloom(Location c) {
        World w = c.getWorld();

        for (int i = 0; i < scatterBloomTnt; i++) {
            double angle = (Math.PI * 2 * i) / scatterBloomTnt;

            TNTPrimed main = w.spawn(c, TNTPrimed.class);
            // The main TNT's 40-tick fuse and the 38-tick task delay below are tied together:
            // shards spawn where the main TNT is 2 ticks before it detonates.
            main.setFuseTicks(40);
            main.setVelocity(new Vector(Math.cos(angle), 0.4, Math.sin(angle)));

            Bukkit.getScheduler().runTaskLater(this, () -> {
                for (int s = 0; s < scatterBloomShards; s++) {
                    double a = (Math.PI * 2 * s) / scatterBloomShards;
                    // Each main TNT releases scatterBloomShards shards with a 30-tick fuse, so the
                    // total is scatterBloomTnt × scatterBloomShards.
                    TNTPrimed shard = w.spawn(main.getLocation(), TNTPrimed.class);
                    shard.setYield(scatterBloomShardPower);
                    shard.setFuseTicks(30);
                    shard.setVelocity(new Vector(Math.cos(a), 0.2, Math.sin(a)).multiply(scatterBloomShardSpeed));
                }
            }, 38L);
        }
    }

    private void spawnRotatingBarrage(Location center) {
        World w = center.getWorld();

        // One task per tick for rotatingDuration ticks, each spawning rotatingTntPerTick TNT, for
        // duration × tntPerTick in all.
        for (int t = 0; t < rotatingDuration; t++) {
            final int tick = t;

            Bukkit.getScheduler().runTaskLater(this, () -> {
                // The spoke pattern turns over time. Example: angular speed 0.1 with 4 per tick
                // puts tick 10 at angles 1.0, 1.0 + π/2, 1.0 + π and 1.0 + 3π/2.
                double baseAngle = tick * rotatingAngularSpeed;

                for (int i = 0; i < rotatingTntPerTick; i++) {
                    double angle = baseAngle + (Math.PI * 2 / rotatingTntPerTick) * i;

                    Location spawn = center.clone().add(
                            Math.cos(angle) * rotatingRadius,
                            0,
                            Math.sin(angle) * rotatingRadius
                    );

                    TNTPrimed tnt = w.spawn(spawn, TNTPrimed.class);
                    tnt.setYield(rotatingPower);
                    tnt.setFuseTicks(60);

                    // Each TNT is thrown back toward the centre at a fixed 0.6 blocks per tick,
                    // whatever the radius or power.
                    Vector v = center.toVector().subtract(spawn.toVector()).normalize().multiply(0.6);
                    tnt.setVelocity(v);
                }

            }, t);
        }
    }

    private void spawnVoider(PlayerFishEvent e) {
        // getCaught is null on a plain reel-in, so voider only acts when an entity was hooked;
        // that entity is moved to X 0, Y -100, Z 0 in its own world.
        Entity target = e.getCaught();
        if(target != null){
            target.teleport(new Location(target.getWorld(), 0, -100, 0));
            // The sound plays at the entity's location after the teleport.
            target.getWorld().playSound(
                    target.getLocation(),
                    Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f
            );
        }

    }

    // ------------------------------------------------------
    // ENCHANTING
    // ------------------------------------------------------

    private void enchantRod(Player p, String ability) {

        ItemStack rod = p.getInventory().getItemInMainHand();

        // Checks the main hand, the same slot onFish later reads.
        if (rod.getType() != Material.FISHING_ROD) {
            p.sendMessage("§cYou must hold a fishing rod to enchant!");
            return;
        }

        // Every name the switch below accepts has an entry here, so the default of 0 in
        // getOrDefault is not reached.
        Map<String, Integer> xpCosts = Map.ofEntries(
                Map.entry("nuke", 10),
                Map.entry("stab", 8),
                Map.entry("riot", 12),
                Map.entry("shockwave", 10),
                Map.entry("bloom", 6),
                Map.entry("wolf", 6),
                Map.entry("meltdown", 15),
                Map.entry("helix", 15),
                Map.entry("vortex", 12),
                Map.entry("pulse", 10),
                Map.entry("scatterbloom", 14),
                Map.entry("rotating", 14),
                Map.entry("voider", 20)
        );

        // Names are matched and stored in lower case, so "/satelite enchant NUKE" works and
        // onFish's case-sensitive switch still matches.
        switch (ability.toLowerCase()) {
            case "nuke", "stab", "riot", "shockwave", "bloom",
                    "wolf", "meltdown", "helix", "vortex", "pulse", "scatterbloom", "rotating", "voider" -> {}

            default -> {
                p.sendMessage("§cInvalid ability!");
                return;
            }
        }

        int cost = xpCosts.getOrDefault(ability.toLowerCase(), 0);

        // Example: a player at level 12 asking for meltdown (cost 15) is refused and keeps all 12
        // levels.
        if (p.getLevel() < cost) {
            p.sendMessage("§cYou need §e" + cost + " §cXP levels to enchant this rod!");
            return;
        }

        // Re-enchanting an already enchanted rod charges again and replaces the stored ability.
        p.setLevel(p.getLevel() - cost);

        ItemMeta meta = rod.getItemMeta();
        meta.getPersistentDataContainer().set(rodKey, PersistentDataType.STRING, ability.toLowerCase());
        // The visible name is upper case while the stored value is lower case; onFish reads only
        // the stored value.
        meta.setDisplayName("§6" + ability.toUpperCase());
        rod.setItemMeta(meta);

        p.sendMessage("§aYour rod is now enchanted with §6" + ability.toUpperCase() + "§a!");
    }

    // ------------------------------------------------------
    // CONFIG
    // ------------------------------------------------------

    private void loadConfig() {

        // nuke
        rings = getConfig().getInt("nuke.rings");
        // Keys missing from both the file and the bundled defaults read as 0, 0.0 or false, which
        // makes the matching ability spawn nothing or fire with zero power.
        ringSpacing = getConfig().getDouble("nuke.spacing");
        tntPerRing = getConfig().getInt("nuke.tnt-per-ring");
        fuseTicks = getConfig().getInt("nuke.fuse");
        // YAML numbers are read as double and narrowed to float, the type setYield and
        // createExplosion take.
        nukePower = (float) getConfig().getDouble("nuke.power");
        spawnAtBobber = getConfig().getBoolean("nuke.spawn-at-bobber");
        baseY = getConfig().getDouble("nuke.base-y");

        // stab
        stabDepth = getConfig().getInt("stab.depth");
        stabPower = (float) getConfig().getDouble("stab.power");
        stabExplodes = getConfig().getBoolean("stab.explodes");

        // bloom
        bloomTntTotal = getConfig().getInt("bloom.tnt");

        // riot
        riotAmount = getConfig().getInt("riot.arrows");
        riotSpeed = getConfig().getDouble("riot.speed");
        riotBaseY = getConfig().getDouble("riot.base-y");

        // shockwave
        shockwaveArrows = getConfig().getInt("shockwave.arrows");
        shockwaveSpeed = getConfig().getDouble("shockwave.speed");
        shockwaveBaseY = getConfig().getDouble("shockwave.base-y");

        // wolf
        summonAmount = getConfig().getInt("wolf.amount");

        // meltdown
        meltdownPoints = getConfig().getInt("meltdown.points");
        meltdownRadius = getConfig().getDouble("meltdown.radius");
        meltdownTntPerPoint = getConfig().getInt("meltdown.tnt-per-point");
        meltdownArrowsPerPoint = getConfig().getInt("meltdown.arrows-per-point");
        // Only this method sets the TNT distance and arrow offset; the meltdown subcommand does
        // not.
        meltdownTntDistance = getConfig().getDouble("meltdown.tnt-distance");
        meltdownArrowOffset = getConfig().getDouble("meltdown.arrow-offset");

        // helix
        helixRadius = getConfig().getDouble("helix.radius");
        helixDuration = getConfig().getInt("helix.duration");
        helixTntPerSecond = getConfig().getInt("helix.tnt-per-second");
        helixPower = (float) getConfig().getDouble("helix.power");

        // vortex
        vortexTnt = getConfig().getInt("vortex.tnt");
        vortexRadius = getConfig().getDouble("vortex.radius");
        vortexPull = getConfig().getDouble("vortex.pull");

        // pulse
        pulseBursts = getConfig().getInt("pulse.bursts");
        pulseTnt = getConfig().getInt("pulse.tnt");
        pulseRadius = getConfig().getDouble("pulse.radius");
        pulsePower = (float) getConfig().getDouble("pulse.power");

        // Scatter-bloom and rotating-barrage use their own config sections and are set only here.
        scatterBloomTnt = getConfig().getInt("scatter-bloom.tnt");
        scatterBloomShards = getConfig().getInt("scatter-bloom.shards");
        scatterBloomShardPower = (float) getConfig().getDouble("scatter-bloom.shard-power");
        scatterBloomShardSpeed = getConfig().getDouble("scatter-bloom.shard-speed");

        rotatingDuration = getConfig().getInt("rotating-barrage.duration");
        rotatingTntPerTick = getConfig().getInt("rotating-barrage.tnt-per-tick");
        rotatingRadius = getConfig().getDouble("rotating-barrage.radius");
        rotatingAngularSpeed = getConfig().getDouble("rotating-barrage.angular-speed");
        rotatingPower = (float) getConfig().getDouble("rotating-barrage.power");

    }

    /**
     * Package-private helper; a null player is ignored.
     */
    void sendInvalidArguments(Player p){
        if(p == null) return;
        p.sendMessage("Invalid Arguments!");
    }

    /**
     * Case-insensitive prefix filter used for tab completion; it returns an unmodifiable list from
     * Stream.toList.
     */
    private List<String> filter(String current, String... options) {
        return Arrays.stream(options)
                .filter(s -> s.toLowerCase().startsWith(current.toLowerCase()))
                .toList();
    }

    private List<String> argHint(int argLength, String... hints) {
        int index = argLength - 2; // args[0] is the ability, so hints start at args[1]

        // Example: "/satelite bloom 5 x" has a length of 3, so the index is 1, which is past
        // bloom's single hint and gives no suggestion.
        if (index >= 0 && index < hints.length) {
            return List.of(hints[index]);
        }

        return Collections.emptyList();
    }

}
