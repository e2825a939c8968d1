/*
 * Drives the plug-in end to end through the Server class in org.bukkit. Each test loads the
 * plug-in into a fresh folder, feeds it console lines such as "level 30", "give", "reel x y z",
 * "tab ..." and slash commands, and checks the returned list of chat lines, spawned entities and
 * logged world events. fire enchants a new rod and reels it in, also checking that the rod is used
 * up, and of picks one entity type out of that list in order. Spawned entities are inspected
 * through their set map, where each setter the plug-in called leaves its value. Expected numbers
 * come from the default config.yml unless a test first changes a value with a /satelite command.
 */
package com.VeldeRel.OrbitalSatelite;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrbitalSateliteTest {
    /**
     * JUnit gives each test its own empty folder, so saveDefaultConfig copies the default
     * config.yml afresh and edits made by one test never reach the next.
     */
    @TempDir
    File plugins;
    OrbitalSatelite plugin;
    File config;

    @BeforeEach
    void start() throws Exception {
        // Server.load rebuilds the static world and player, so every test starts at level 0 with
        // AIR in the main hand; the cast holds only while plugin.yml names OrbitalSatelite as
        // main.
        plugin = (OrbitalSatelite) Server.load(plugins);
        // The folder name comes from the name in plugin.yml, so this path assumes that name is
        // OrbitalSatelite.
        config = new File(plugins, "OrbitalSatelite/config.yml");
    }

    List<Object> run(String... lines) throws Exception {
        List<Object> out = new ArrayList<>();
        // Each Server.run returns and clears what its own line caused, so joining the results
        // keeps every line's output in the order the lines ran.
        for (String line : lines) out.addAll(Server.run(line));
        return out;
    }

    ItemStack hand() { return Server.player.getInventory().getItemInMainHand(); }

    /** Enchants a new rod, fires it with the given line and checks that the rod is used up; returns what the world saw. */
    List<Object> fire(String ability, String line) throws Exception {
        // Level 30 covers every cost these tests show: nuke takes 10 and voider asks for 20.
        run("level 30", "give", "/satelite enchant " + ability);
        List<Object> out = run(line);
        // The plug-in must take the rod away once its ability fires; a rod left in hand fails
        // every ability test here.
        assertEquals(Material.AIR, hand().getType());
        return out;
    }

    /**
     * The default line reels in with the hook at 10 64 10, so positions below are read against x
     * 10, y 64, z 10.
     */
    List<Object> fire(String ability) throws Exception { return fire(ability, "reel 10 64 10"); }

    /**
     * Filtering keeps the output's order, so an index such as get(16) counts entities of that type
     * in the order they were spawned.
     */
    static <T> List<T> of(Class<T> type, List<Object> out) { return out.stream().filter(type::isInstance).map(type::cast).toList(); }

    /**
     * Gives null for an entity whose velocity the plug-in never set.
     */
    static Vector velocity(Entity e) { return (Vector) e.set.get("velocity"); }

    @Test
    void startWritesConfigAndAnswersHelp() throws Exception {
        assertTrue(config.exists());
        // Both /satellite and /satelite appear in these tests, so each must be the command or an
        // alias in plugin.yml, which Server maps to one Command.
        assertEquals(List.of("§6/satellite enchant <ability>", "§7Abilities: nuke stab riot shockwave bloom meltdown helix vortex pulse wolf",
                "§6/satellite <ability> <config>"), run("/satellite help"));
    }

    @Test
    void reloadPicksUpEditedConfig() throws Exception {
        // The replace needs the default file to hold exactly "bloom:" followed by "  tnt: 8" with
        // a two-space indent; if that text changes, nothing is replaced and fire still sees 8.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("bloom:\n  tnt: 8", "bloom:\n  tnt: 2"));
        assertEquals(List.of("§aConfig reloaded."), run("/satelite reload"));
        assertEquals(2, of(TNTPrimed.class, fire("bloom")).size());
    }

    @Test
    void enchantMarksRodAndTakesLevels() throws Exception {
        // Going from 12 to 2 levels means nuke costs 10; the capital N is accepted and stored
        // lower-case.
        assertEquals(List.of("§aYour rod is now enchanted with §6NUKE§a!"), run("level 12", "give", "/satelite enchant Nuke"));
        assertEquals(2, Server.player.getLevel());
        assertEquals("nuke", hand().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "orbital_ability"), PersistentDataType.STRING));
        assertEquals("§6NUKE", hand().getItemMeta().set.get("name"));
    }

    @Test
    void enchantRefusesBadRequests() throws Exception {
        // Order matters: the hand holds AIR until give, level 15 stays set for the later lines,
        // and the voider refusal shows that its cost is 20.
        assertEquals(List.of("Invalid Arguments!"), run("/satelite enchant"));
        assertEquals(List.of("§cYou must hold a fishing rod to enchant!"), run("level 15", "/satelite enchant nuke"));
        assertEquals(List.of("§cInvalid ability!"), run("give", "/satelite enchant laser"));
        assertEquals(List.of("§cYou need §e20 §cXP levels to enchant this rod!"), run("/satelite enchant voider"));
        assertEquals(15, Server.player.getLevel());
        assertFalse(hand().hasItemMeta());
    }

    @Test
    void valuesAreSetAndSaved() throws Exception {
        // Reloading before firing proves the values reached the file, not just memory; the failed
        // "bloom x" that follows must leave the saved 3 in place.
        run("/satelite bloom 3", "/satelite vortex 5 4.5 0.8", "/satelite reload");
        assertEquals(List.of("§cInvalid arguments."), run("/satelite bloom x"));
        FileConfiguration saved = FileConfiguration.load(config);
        assertEquals(3, saved.getInt("bloom.tnt"));
        assertEquals(5, saved.getInt("vortex.tnt"));
        assertEquals(4.5, saved.getDouble("vortex.radius"));
        assertEquals(0.8, saved.getDouble("vortex.pull"), 1e-6);
        assertEquals(3, of(TNTPrimed.class, fire("bloom")).size());
    }

    @Test
    void tabCompletesSubcommandsAbilitiesAndHints() throws Exception {
        // The trailing space makes Server split off an empty last word (split with -1), so the
        // completer sees an empty prefix and offers all 13 first-word choices.
        assertEquals(13, run("tab /satelite ").size());
        assertEquals(List.of("reload", "riot"), run("tab /satelite r"));
        assertEquals(List.of("vortex"), run("tab /satellite enchant vo"));
        // After "nuke 3 " the completer is asked about nuke's second value and answers with a
        // hint; bloom offers nothing after its first value.
        assertEquals(List.of("<ringSpacing>"), run("tab /satelite nuke 3 "));
        assertEquals(List.of(), run("tab /satelite bloom 3 "));
    }

    @Test
    void nukeThrowsRingsOfPrimedTnt() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("nuke"));
        assertEquals(24, tnt.size());
        // Map.of bundles the fuse and yield checks; the yield must be the boxed float 4.0f,
        // because a Double 4.0 would not be equal to it.
        assertEquals(Map.of("fuse", 80, "yield", 4.0f), Map.of("fuse", tnt.get(16).set.get("fuse"), "yield", tnt.get(16).set.get("yield")));
        assertEquals(0.075, velocity(tnt.get(16)).x, 1e-9);
        assertEquals(0.2, velocity(tnt.get(16)).y, 1e-9);
        // The first TNT starts at the hook's y of 64; once the seventh nuke value is set to 100,
        // it starts at y 100 instead.
        assertEquals(64, tnt.get(0).getLocation().y);
        run("/satelite nuke 1 2 4 80 4 false 100");
        assertEquals(100, of(TNTPrimed.class, fire("nuke")).get(0).getLocation().y);
    }

    @Test
    void stabExplodesDownFromTheSky() throws Exception {
        List<Object> out = fire("stab");
        assertEquals(5, out.size());
        // The explosion comes fifth, after the other four items. It is logged at tick 0, at the
        // hook's x and z but high above the hook at y 252.
        assertEquals("tick 0: explosion at 10.00 252.00 10.00 power 4.0 fire false breaks blocks true", out.get(4));
    }

    @Test
    void riotFiresArrowsUpFromItsBaseY() throws Exception {
        List<Arrow> arrows = of(Arrow.class, fire("riot"));
        assertEquals(10, arrows.size());
        Arrow a = arrows.get(0);
        // Riot arrows start at y 150 regardless of the hook's y of 64.
        assertEquals(150, a.getLocation().y);
        // Speed is the vector's length, 3. A y part above 2.9 leaves less than about 0.77 for x
        // and z together, so the arrows go almost straight up.
        assertEquals(3.0, Math.sqrt(velocity(a).x * velocity(a).x + velocity(a).y * velocity(a).y + velocity(a).z * velocity(a).z), 1e-9);
        assertTrue(velocity(a).y > 2.9);
        assertSame(Server.player, a.set.get("shooter"));
        // Map equality ignores order, so the weapon's enchantments may be added in any order.
        assertEquals(Map.of(Enchantment.POWER, 4, Enchantment.FLAME, 1, Enchantment.PUNCH, 2), ((ItemStack) a.set.get("weapon")).enchantments);
        assertEquals(new PotionEffect(PotionEffectType.INSTANT_DAMAGE, 1, 1), a.set.get("effect"));
    }

    @Test
    void shockwaveFiresFromItsBaseY() throws Exception {
        List<Arrow> arrows = of(Arrow.class, fire("shockwave"));
        assertEquals(12, arrows.size());
        assertEquals(70, arrows.get(0).getLocation().y);
        assertEquals("Shockwave", arrows.get(0).set.get("name"));
        // The three shockwave values change the arrow count to 8 and the arrows' start height from
        // 70 to 90.
        run("/satelite shockwave 8 1.5 90");
        arrows = of(Arrow.class, fire("shockwave"));
        assertEquals(8, arrows.size());
        assertEquals(90, arrows.get(7).getLocation().y);
    }

    @Test
    void bloomThrowsTntAllAround() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("bloom"));
        assertEquals(8, tnt.size());
        assertEquals(-1, velocity(tnt.get(4)).x, 1e-9);
        assertEquals(0.4, velocity(tnt.get(4)).y, 1e-9);
    }

    @Test
    void wolfSummonsTamedWolves() throws Exception {
        List<Wolf> wolves = of(Wolf.class, fire("wolf"));
        assertEquals(3, wolves.size());
        assertSame(Server.player, wolves.get(2).set.get("owner"));
        // The wolf keeps the whole collection it was given, and that collection must contain
        // strength for 600 ticks at amplifier 2.
        assertTrue(((List<?>) wolves.get(2).set.get("effects")).contains(new PotionEffect(PotionEffectType.STRENGTH, 600, 2)));
    }

    @Test
    void meltdownThrowsTntAndArrowsThenStabsEachPoint() throws Exception {
        List<Object> out = fire("meltdown");
        List<TNTPrimed> tnt = of(TNTPrimed.class, out);
        assertEquals(12, tnt.size());
        assertEquals(24, of(Arrow.class, out).size());
        // The first TNT sits 7.5 blocks along +x from the hook's x of 10 and moves at x speed 1.
        assertEquals(17.5, tnt.get(0).getLocation().x, 1e-9);
        assertEquals(1, velocity(tnt.get(0)).x, 1e-9);
        // Entities print as "tick 5: TNTPrimed ...", so this prefix picks out only the explosions
        // logged while the scheduler stood at tick 5.
        List<Object> explosions = out.stream().filter(o -> o.toString().startsWith("tick 5: explosion")).toList();
        assertEquals(20, explosions.size());
        // The first of these explosions is 6 blocks along x from the hook, at y 256.
        assertEquals("tick 5: explosion at 16.00 256.00 10.00 power 4.0 fire false breaks blocks true", explosions.get(0));
    }

    @Test
    void helixSpawnsItsTntPerSecondForItsDuration() throws Exception {
        // Sets four helix values before firing; four TNT follow, and the last is spawned at tick
        // 20.
        run("/satelite helix 3 2 2 2");
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("helix"));
        assertEquals(4, tnt.size());
        TNTPrimed last = tnt.get(3);
        assertEquals(20, last.tick);
        // The expected x is the hook's 10 plus 3 times cos(tick × 0.25 + π), and y rises 0.05 per
        // tick from 64. At tick 20 that gives x of about 10 − 0.85 = 9.15 and y of 65.
        assertEquals(10 + Math.cos(20 * 0.25 + Math.PI) * 3, last.getLocation().x, 1e-9);
        assertEquals(64 + 20 * 0.05, last.getLocation().y, 1e-9);
        assertEquals(2.0f, last.set.get("yield"));
    }

    @Test
    void vortexPullsTntToTheCentre() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("vortex"));
        assertEquals(8, tnt.size());
        assertEquals(16, tnt.get(0).getLocation().x, 1e-9);
        // The first TNT starts 6 blocks along x from the hook and moves back toward the centre at
        // x speed −0.6.
        assertEquals(-0.6, velocity(tnt.get(0)).x, 1e-9);
    }

    @Test
    void pulseBurstsEverySecond() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("pulse"));
        assertEquals(18, tnt.size());
        // distinct keeps first-seen order, so this also checks that the three bursts came at ticks
        // 0, 20 and 40 in that order.
        assertEquals(List.of(0L, 20L, 40L), tnt.stream().map(t -> t.tick).distinct().toList());
        assertEquals(0.8, velocity(tnt.get(6)).x, 1e-9);
        assertEquals(0.2, velocity(tnt.get(6)).y, 1e-9);
        assertEquals(2.0f, tnt.get(6).set.get("yield"));
    }

    @Test
    void scatterbloomShardsBurstBeforeTheFuse() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("scatterbloom"));
        assertEquals(20, tnt.size());
        assertEquals(40, tnt.get(0).set.get("fuse"));
        TNTPrimed shard = tnt.get(4);
        // The shard is spawned at tick 38, before the 40 ticks of fuse that the first TNT carries
        // run out.
        assertEquals(38, shard.tick);
        assertEquals(Map.of("yield", 1.5f, "fuse", 30), Map.of("yield", shard.set.get("yield"), "fuse", shard.set.get("fuse")));
        assertEquals(0.6, velocity(shard).x, 1e-9);
    }

    @Test
    void rotatingBarrageTurnsEachTick() throws Exception {
        List<TNTPrimed> tnt = of(TNTPrimed.class, fire("rotating"));
        assertEquals(40, tnt.size());
        TNTPrimed t = tnt.get(2);
        assertEquals(1, t.tick);
        // At tick 1 the angle is 0.3, so x is 10 + cos 0.3 × 5 ≈ 14.78 and the x speed is −cos 0.3
        // × 0.6 ≈ −0.57, pointing back toward the hook.
        assertEquals(10 + Math.cos(0.3) * 5, t.getLocation().x, 1e-9);
        assertEquals(-Math.cos(0.3) * 0.6, velocity(t).x, 1e-9);
        assertEquals(Map.of("yield", 1.5f, "fuse", 60), Map.of("yield", t.set.get("yield"), "fuse", t.set.get("fuse")));
    }

    @Test
    void voiderSendsTheHookedEntityIntoTheVoid() throws Exception {
        // Server puts both the caught entity and the hook at 5 64 5. The teleport is logged before
        // the sound at its destination, and list equality checks that order.
        assertEquals(List.of("tick 0: Entity teleported from 5.00 64.00 5.00 to 0.00 -100.00 0.00",
                "tick 0: sound ENTITY_ENDERMAN_TELEPORT at 0.00 -100.00 0.00 volume 1.0 pitch 1.0"), fire("voider", "catch 5 64 5"));
    }

    @Test
    void rodWithoutAbilityDoesNothing() throws Exception {
        // The rod is given but never enchanted, so reeling in leaves no output and the rod stays
        // in hand.
        assertEquals(List.of(), run("give", "reel 10 64 10"));
        assertEquals(Material.FISHING_ROD, hand().getType());
    }
}
