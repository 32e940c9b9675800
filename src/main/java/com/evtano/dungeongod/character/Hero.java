/*
 * Runs the player character as a state machine that update drives once per frame. update moves the
 * hero by velocityX, then processStates advances the timed states (idle, walking, doors, stairs,
 * resting, attacking, dying) by comparing timestamps against the shared DungeonGod.stateTime
 * clock. setState does each state's entry work, such as sounds, velocity, fade alpha and timers,
 * and acts only when the state really changes. Combat, rewards, items and fatigue change the
 * public stat fields and show each change as a floating HoverText, while checkTriggers keeps the
 * hit and magnet rectangles lined up with x and y for MagnetMap and TriggerMap.
 */
package com.evtano.dungeongod.character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Map;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.HoverText;

public class Hero {
    /**
     * State codes come in left/right pairs so each state keeps the hero's facing; transitions pick
     * the left or right twin by testing which one is current.
     */
    public static final int IDLE_LEFT = 0;
    public static final int IDLE_RIGHT = 1;
    public static final int WALKING_LEFT = 2;
    public static final int WALKING_RIGHT = 3;
    public static final int ATTACK_LEFT = 4;
    public static final int ATTACK_RIGHT = 5;
    public static final int DYING_LEFT = 6;
    public static final int DYING_RIGHT = 7;
    public static final int DEAD_LEFT = 8;
    public static final int DEAD_RIGHT = 9;
    public static final int ENTERING_DOOR_RIGHT = 10;
    public static final int LEAVING_DOOR_RIGHT = 11;
    public static final int ENTERING_DOOR_LEFT = 12;
    public static final int LEAVING_DOOR_LEFT = 13;
    public static final int DOWNSTAIRS_RIGHT = 14;
    public static final int DOWNSTAIRS_LEFT = 15;

    /**
     * Set after a stair or portal fade-out; fading back in ends in the idle state with the same
     * facing.
     */
    public static final int NEW_LEVEL_RIGHT = 16;
    public static final int NEW_LEVEL_LEFT = 17;
    /**
     * While resting the hero drifts at 2.5 px per second and switches between these two states on
     * each recovery tick.
     */
    public static final int RESTING_LEFT = 18;
    public static final int RESTING_RIGHT = 19;

    /**
     * Pixels per second; update adds velocityX * delta to x, so at 60 frames per second each step
     * moves about 0.17 px.
     */
    private static final float WALKING_SPEED = 10;
    /**
     * Alpha change per second, so a full fade between 0 and 1 takes 0.5 s.
     */
    private static final float FADING_SPEED = 2.0f;

    /**
     * Range in seconds for the random idle pause, drawn in setState, before the hero looks for a
     * magnet.
     */
    private static final float IDLE_MIN = 0.5f;
    private static final float IDLE_MAX = 1.0f;

    public String name;

    public int currentHP, maxHP;
    public int currentFatigue, maxFatigue;
    public int currentExperience, nextLevelExperience;
    /**
     * Fractional bonus on rewards: amount * multiplier is added to the reward and truncated to
     * int.
     */
    public float experienceMulti;
    public float moneyMulti;

    public int level;
    /**
     * Incremented on each normal stair arrival and passed to MapRenderer.scrollToLayer; a portal
     * arrival leaves it unchanged.
     */
    public int etage; // current level
    /**
     * Probability in 0..1 that a swing hits; with 0.60 a random roll below 0.60 lands.
     */
    public float hitChance;

    public Weapon weapon;
    public Armor armor;
    public Ring ring;
    public int state;

    public float x;
    public float y;
    /**
     * The hero's own clock; update advances it, and it is reset to 0 when a swing or dying starts.
     */
    public float stateTime;
    public float velocityX;

    /**
     * Opacity from 0 to 1, stepped by the door and stair transitions.
     */
    public float fadingAlpha;

    /**
     * Timers hold DungeonGod.stateTime values; a state ends once now minus its "since" value
     * exceeds its "for" value.
     */
    public float idleSince;
    public float idleFor;

    /**
     * Set from the chosen magnet's excitement level; walking stops once this many seconds have
     * passed.
     */
    public float excitementSince;
    public float excitementFor;

    /**
     * Time of the last fatigue drain; update drains again after 7.5 s.
     */
    public float fatigueSince;

    public float restingSince;
    /**
     * Set to 3.5 s only while still 0, so a value set earlier is kept.
     */
    public float restingFor;

    public float lastAttack;
    /**
     * Allows one damage roll per swing; cleared each time a swing starts.
     */
    public boolean damageDealt;

    public float dyingSince;

    /**
     * boundary is a 14x32 hitbox placed 9 px right of x; magnetBoundary is a 350x64 area starting
     * 160 px left of x and is used to find magnets.
     */
    public Rectangle boundary;
    public Rectangle magnetBoundary;

    /**
     * Monster being fought; it must be set before entering an attack state and is cleared once its
     * rewards are paid.
     */
    public Monster currentTarget;
    /**
     * Makes the next stairs fade land at the portal layer position instead of the next level's
     * upstairs tile.
     */
    public boolean enteredPortal;

    public Hero(String name) {
        this.name = name;
        this.maxHP = 25;
        this.currentHP = 25;
        this.currentExperience = 0;
        this.nextLevelExperience = 10;
        this.maxFatigue = 30;
        this.currentFatigue = 30;
        this.hitChance = 0.60f;
        this.level = 1;
        this.experienceMulti = 0.01f;
        this.moneyMulti = 0.01f;

        this.etage = 0;
        this.setState(IDLE_LEFT);

        this.boundary = new Rectangle(0, 0, 14, 32);
        this.magnetBoundary = new Rectangle(0, 0, 350, 64);

        // state already starts at 0, which equals IDLE_LEFT, so the setState call above does
        // nothing; idleFor is therefore drawn here, and idleSince stays 0.
        this.idleFor = MathUtils.random(IDLE_MIN, IDLE_MAX);

        // Starts the fatigue timer now, so the first drain comes 7.5 s into play rather than at
        // once.
        this.fatigueSince = DungeonGod.stateTime;
    }

    /**
     * Ignores a request for the current state, so entry actions such as timers, sounds and
     * velocity run only on a real change; asking for the same idle state again does not restart
     * its pause.
     */
    public void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            if (this.state == IDLE_LEFT || this.state == IDLE_RIGHT) {
                SoundLibrary.stopWalking();
                this.idleSince = DungeonGod.stateTime;
                this.idleFor = MathUtils.random(IDLE_MIN, IDLE_MAX);
                this.velocityX = 0;
            } else if (this.state == WALKING_RIGHT) {
                SoundLibrary.playWalking();
                this.velocityX = WALKING_SPEED;
            } else if (this.state == WALKING_LEFT) {
                SoundLibrary.playWalking();
                this.velocityX = -WALKING_SPEED;
            } else if (this.state == ATTACK_LEFT || this.state == ATTACK_RIGHT) {
                SoundLibrary.stopWalking();
                SoundLibrary.playHeroAttack();
                this.velocityX = 0;
                // Starting lastAttack here times both the 0.6 s damage delay and the weapon.speed
                // swing interval in processStates.
                this.stateTime = 0;
                this.lastAttack = DungeonGod.stateTime;
                this.damageDealt = false;
            } else if (this.state == ENTERING_DOOR_LEFT || this.state == ENTERING_DOOR_RIGHT) {
                SoundLibrary.stopWalking();
                this.fadingAlpha = 1f;
            } else if (this.state == RESTING_LEFT || this.state == RESTING_RIGHT) {
                this.restingSince = DungeonGod.stateTime;
                if (this.restingFor == 0) {
                    this.restingFor = 3.5f;
                }
                if (this.state == RESTING_LEFT) {
                    this.velocityX = -2.5f;
                } else {
                    this.velocityX = 2.5f;
                }
            } else if (newState == LEAVING_DOOR_LEFT || newState == LEAVING_DOOR_RIGHT) {
                SoundLibrary.stopWalking();
                this.fadingAlpha = 0;
                this.velocityX = 0;

                // The state is no longer walking, so checkTriggers only moves the rectangles to
                // the position shifted by 21 px; this happens before magnets behind the hero are
                // deactivated.
                this.checkTriggers();
                MagnetMap.instance().deactivateMagnetsBehind(this);
            } else if (newState == DOWNSTAIRS_LEFT || newState == DOWNSTAIRS_RIGHT) {
                this.fadingAlpha = 1;
            } else if (newState == NEW_LEVEL_LEFT || newState == NEW_LEVEL_RIGHT) {
                this.fadingAlpha = 0;
                this.velocityX = 0;

                // A portal arrival scrolls to the fixed layer numberOfLayers - 3 and leaves etage
                // unchanged; otherwise the hero has gone down one floor.
                if (!this.enteredPortal) {
                    this.etage++;
                    MapRenderer.scrollToLayer(this.etage);
                } else {
                    MapRenderer.scrollToLayer(GameStatus.numberOfLayers - 3);
                }


                this.checkTriggers();
            } else if (this.state == DYING_LEFT || this.state == DYING_RIGHT) {
                SoundLibrary.stopWalking();
                SoundLibrary.heroDie.play();
                this.stateTime = 0;
                this.velocityX = 0;
                this.dyingSince = DungeonGod.stateTime;
            } else if (this.state == DEAD_LEFT || this.state == DEAD_RIGHT) {
                // Only the DEAD states end the game; a DYING state lasts 0.45 s before
                // processStates switches it to DEAD.
                GameStatus.gameOver = true;
            }
        }
    }

    public void equipWeapon(Weapon weapon) {
        this.weapon = weapon;
    }

    public void equipArmor(Armor armor) {
        this.armor = armor;
    }

    /**
     * Per-frame step, and the order matters: move, run timed transitions, stop if dying or dead,
     * drain fatigue, line up the rectangles and check triggers, then level up.
     */
    public void update(float delta) {
        this.stateTime += delta;
        // On victory only the hero's clock advances; movement and all state changes stop.
        if (GameStatus.victory) return;
        this.x += this.velocityX * delta;
        this.processStates(delta);
        if (this.state == DEAD_LEFT || this.state == DEAD_RIGHT || this.state == DYING_LEFT || this.state == DYING_RIGHT)
            return;

        // Every 7.5 s of game clock, except during the first scroll, fatigue drops by a random 2
        // to 4 (both inclusive); if it reaches 0 the hero starts dying.
        if (!GameStatus.firstScrolling && DungeonGod.stateTime - this.fatigueSince > 7.5f) {
            this.drainFatigue(MathUtils.random(2, 4));
            this.fatigueSince = DungeonGod.stateTime;
        }

        this.checkTriggers();

        this.checkExperience();
    }

    /**
     * Gains at most one level per call, using table row level - 1 (row 0 on the first level-up);
     * currentExperience is not reduced, so each new experienceNeeded threshold is compared with
     * the running total, and if that total already passes it, the next update levels up again.
     */
    private void checkExperience() {
        if (this.currentExperience >= this.nextLevelExperience) {
            this.maxHP += CharacterStatsMatrix.hpBonus[this.level - 1];
            // Level-up refills HP and fatigue to the raised maximums.
            this.currentHP = this.maxHP;
            this.maxFatigue += CharacterStatsMatrix.fatigueBonus[this.level - 1];
            this.currentFatigue = this.maxFatigue;
            this.nextLevelExperience = CharacterStatsMatrix.experienceNeeded[this.level - 1];
            this.hitChance += CharacterStatsMatrix.hitChanceBonus[this.level - 1];
            this.experienceMulti += CharacterStatsMatrix.experienceMultiBonus[this.level - 1];
            this.moneyMulti += CharacterStatsMatrix.moneyMultiBonus[this.level - 1];
            this.level += 1;

            HoverText hoverText = new HoverText("LEVEL UP!", Color.CYAN, 2.0f);
            hoverText.size = 2f;
            hoverText.x = this.boundary.x + this.boundary.width / 2 - 20;
            hoverText.y = this.boundary.y + this.boundary.height + 10;
            SoundLibrary.levelUpSound.play();
            HoverTextRenderer.addHoverText(hoverText);
        }
    }

    /**
     * Advances whichever timed state is current, with all timers in game-clock seconds; each call
     * makes at most one transition.
     */
    public void processStates(float delta) {
        if (this.state == IDLE_LEFT || this.state == IDLE_RIGHT) {
            if (DungeonGod.stateTime - this.idleSince > this.idleFor) {
                // After the idle pause, the strongest magnet in range decides the direction; with
                // none, a coin flip picks a facing. If the coin picks the current facing, setState
                // ignores it, so idleSince is not reset and this check runs again next frame.
                Magnet importantMagnet = MagnetMap.instance().getMostImportantMagnet(this);
                if (importantMagnet == null) {
                    if (MathUtils.randomBoolean()) {
                        this.setState(IDLE_LEFT);
                    } else {
                        this.setState(IDLE_RIGHT);
                    }
                } else {
                    this.excitementSince = DungeonGod.stateTime;
                    // The walk lasts the magnet's excitement level in seconds and heads toward
                    // whichever side of the hitbox the magnet lies on.
                    this.excitementFor = importantMagnet.getExcitementLevel();
                    if (importantMagnet.boundary.x < this.boundary.x) {
                        this.setState(WALKING_LEFT);
                    } else {
                        this.setState(WALKING_RIGHT);
                    }
                }
            }
        } else if (this.state == ENTERING_DOOR_LEFT || this.state == ENTERING_DOOR_RIGHT) {
            this.fadingAlpha -= FADING_SPEED * delta;
            if (this.fadingAlpha <= 0) {
                this.fadingAlpha = 0;
                if (this.state == ENTERING_DOOR_LEFT) {
                    // Moves 21 px through the door while invisible, then fades back in facing the
                    // same way.
                    this.x -= 21;
                    this.setState(LEAVING_DOOR_LEFT);
                } else if (this.state == ENTERING_DOOR_RIGHT) {
                    this.x += 21;
                    this.setState(LEAVING_DOOR_RIGHT);
                }
            }
        } else if (this.state == LEAVING_DOOR_LEFT || this.state == LEAVING_DOOR_RIGHT) {
            this.fadingAlpha += FADING_SPEED * delta;
            if (this.fadingAlpha >= 1) {
                this.fadingAlpha = 1;
                if (this.state == LEAVING_DOOR_LEFT) {
                    this.setState(IDLE_LEFT);
                } else if (this.state == LEAVING_DOOR_RIGHT) {
                    this.setState(IDLE_RIGHT);
                }
            }
        } else if (this.state == WALKING_LEFT || this.state == WALKING_RIGHT) {
            // Walking ends only when its time runs out; the hero stops where it is and keeps its
            // facing.
            if (DungeonGod.stateTime - this.excitementSince > this.excitementFor) {
                if (this.state == WALKING_LEFT) {
                    this.setState(IDLE_LEFT);
                } else {
                    this.setState(IDLE_RIGHT);
                }
            }
        } else if (this.state == DOWNSTAIRS_LEFT || this.state == DOWNSTAIRS_RIGHT) {
            this.fadingAlpha -= FADING_SPEED * delta;
            if (this.fadingAlpha <= 0) {
                this.fadingAlpha = 0;
                // Portal arrival: y = -(((numberOfLayers - 3) * 3 + 2) * 32) + 3, so with 10
                // layers y is -(23 * 32) + 3 = -733.
                if (this.enteredPortal) {
                    this.x = 212;
                    this.y = -(((GameStatus.numberOfLayers - 3) * 3 + 2) * 32) + 3;
                    HoverText hoverText = new HoverText("AN EYE OF A BEHOLDER!!", Color.WHITE, 5.0f);
                    hoverText.x = GameStatus.hero.x - 30;
                    hoverText.y = GameStatus.hero.y + 35;
                    hoverText.size = 1.5f;

                    HoverTextRenderer.addHoverText(hoverText);
                    this.setState(NEW_LEVEL_RIGHT);
                } else if (this.state == DOWNSTAIRS_LEFT) {
                    // Normal arrival at the upstairs tile of GameStatus.currentLevel: x is the
                    // tile column times 32, and y = -((currentLevel * 3 + 1) * 32), so level 2
                    // gives -224.
                    Layer layer = Map.instance.layers.get(GameStatus.currentLevel);
                    this.x = layer.stairsUp * 32;
                    this.y = -((GameStatus.currentLevel * 3 + 1) * 32);
                    this.setState(NEW_LEVEL_LEFT);
                } else if (this.state == DOWNSTAIRS_RIGHT) {
                    Layer layer = Map.instance.layers.get(GameStatus.currentLevel);
                    this.x = layer.stairsUp * 32;
                    this.y = -((GameStatus.currentLevel * 3 + 1) * 32);
                    this.setState(NEW_LEVEL_RIGHT);
                }
            }
        } else if (this.state == NEW_LEVEL_LEFT || this.state == NEW_LEVEL_RIGHT) {
            this.fadingAlpha += FADING_SPEED * delta;
            if (this.fadingAlpha >= 1) {
                this.fadingAlpha = 1;
                if (this.state == NEW_LEVEL_LEFT) {
                    this.setState(IDLE_LEFT);
                } else if (this.state == NEW_LEVEL_RIGHT) {
                    this.setState(IDLE_RIGHT);
                }
            }
        } else if (this.state == RESTING_LEFT || this.state == RESTING_RIGHT) {
            // Every restingFor seconds a tick either ends the rest, when HP and fatigue are both
            // full, or heals and flips the facing; the flip is a real state change, so setState
            // restarts restingSince and reverses the 2.5 px/s drift.
            if (DungeonGod.stateTime - this.restingSince > this.restingFor) {
                if (this.currentHP >= this.maxHP && this.currentFatigue >= this.maxFatigue) {
                    if (this.state == RESTING_LEFT) {
                        this.setState(IDLE_LEFT);
                    }
                    if (this.state == RESTING_RIGHT) {
                        this.setState(IDLE_RIGHT);
                    }
                } else {
                    if (this.currentHP < this.maxHP) {
                        // Recovers 5 plus a tenth of the maximum, truncated and capped at maxHP:
                        // maxHP 25 gives (int) 7.5 = 7.
                        int hpRecovered = (int) (5 + this.maxHP / 10f);
                        this.currentHP += hpRecovered;
                        if (this.currentHP > this.maxHP) {
                            this.currentHP = this.maxHP;
                        }
                        HoverText hoverText = new HoverText("+" + hpRecovered, Color.GREEN, 2.0f);
                        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
                        hoverText.y = this.boundary.y + this.boundary.height + 5;
                        HoverTextRenderer.addHoverText(hoverText);
                    }

                    if (this.currentFatigue < this.maxFatigue) {
                        // Same formula for fatigue: maxFatigue 30 gives 5 + 3 = 8.
                        int fatRecovered = (int) (5 + this.maxFatigue / 10f);
                        this.currentFatigue += fatRecovered;
                        if (this.currentFatigue > this.maxFatigue) {
                            this.currentFatigue = this.maxFatigue;
                        }
                        HoverText hoverText = new HoverText("+" + fatRecovered, Color.BLUE, 2.0f);
                        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
                        hoverText.y = this.boundary.y + this.boundary.height - 5;
                        HoverTextRenderer.addHoverText(hoverText);
                    }

                    if (this.state == RESTING_LEFT)
                        this.setState(RESTING_RIGHT);
                    else
                        this.setState(RESTING_LEFT);
                }
            }
        } else if (this.state == ATTACK_LEFT || this.state == ATTACK_RIGHT) {
            // Needs weapon and currentTarget to be set. Each weapon.speed seconds a new swing
            // starts; if the target is dying or dead instead, the hero goes idle and collects its
            // rewards.
            if (DungeonGod.stateTime - this.lastAttack > this.weapon.speed) {
                // target is dying or dead
                if (this.currentTarget.state == Monster.DYING_LEFT || this.currentTarget.state == Monster.DYING_RIGHT || this.currentTarget.state == Monster.DEAD_LEFT || this.currentTarget.state == Monster.DEAD_RIGHT) {
                    if (this.state == ATTACK_LEFT) {
                        this.setState(IDLE_LEFT);
                    } else if (this.state == ATTACK_RIGHT) {
                        this.setState(IDLE_RIGHT);
                    }
                    this.receiveMoney(this.currentTarget.moneyReward);
                    this.receiveExperience(this.currentTarget.experienceReward);
                    this.currentTarget = null;
                } else {
                    this.stateTime = 0;
                    this.damageDealt = false;
                    this.lastAttack = DungeonGod.stateTime;
                    this.currentTarget.attack();

                    SoundLibrary.playHeroAttack();
                }
            }

            // One damage roll per swing, 0.6 s after the swing starts; a roll in 0..1 below
            // hitChance deals weapon.damage().
            if (!this.damageDealt && DungeonGod.stateTime - this.lastAttack > 0.6f) {
                this.damageDealt = true;
                float attackRoll = MathUtils.random(0, 1f);
                if (attackRoll < this.hitChance) { // hit
                    int damage = this.weapon.damage();
                    this.currentTarget.receiveDamage(damage);
                } else {
                    HoverText hoverText = new HoverText("MISS", Color.WHITE, 2.0f);
                    hoverText.x = this.currentTarget.boundary.x + this.currentTarget.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
                    hoverText.y = this.currentTarget.boundary.y + this.currentTarget.boundary.height;
                    HoverTextRenderer.addHoverText(hoverText);
                }
            }
        } else if (this.state == DYING_LEFT || this.state == DYING_RIGHT) {
            // After 0.45 s the DEAD entry in setState sets gameOver.
            if (DungeonGod.stateTime - this.dyingSince > 0.45f) {
                if (this.state == DYING_LEFT) {
                    this.setState(DEAD_LEFT);
                } else {
                    this.setState(DEAD_RIGHT);
                }
            }
        }
    }

    /**
     * The += on an int truncates the float bonus: 10 XP with multiplier 0.01 stays 10, while 150
     * becomes 151. The level-up itself waits for the next checkExperience call in update.
     */
    public void receiveExperience(int experienceAmount) {
        experienceAmount += experienceAmount * this.experienceMulti;

        HoverText hoverText = new HoverText("+" + experienceAmount + "XP", Color.CYAN, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height - 5;
        hoverText.size = 1.5f;
        HoverTextRenderer.addHoverText(hoverText);
        this.currentExperience += experienceAmount;
    }

    /**
     * Uses the same truncated bonus as experience and adds the result to the shared
     * GameStatus.gold.
     */
    public void receiveMoney(int moneyReward) {
        moneyReward += moneyReward * this.moneyMulti;
        HoverText hoverText = new HoverText("+" + moneyReward + "G", Color.YELLOW, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height + 5;
        hoverText.size = 1.5f;
        HoverTextRenderer.addHoverText(hoverText);
        GameStatus.gold += moneyReward;
    }

    /**
     * Raises both damage bounds by 1, so 2..5 becomes 3..6; this changes the Weapon object itself,
     * so every reference to that instance sees the change.
     */
    public void receiveWeaponUpgrade() {
        HoverText hoverText = new HoverText("WEAPON +1", Color.CYAN, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height + 5;
        hoverText.size = 1.5f;
        HoverTextRenderer.addHoverText(hoverText);
        this.weapon.minDamage++;
        this.weapon.maxDamage++;
    }

    /**
     * Adds 1 to the equipped Armor object's value, so every hit in receiveDamage loses one more
     * point.
     */
    public void receiveArmorUpgrade() {
        HoverText hoverText = new HoverText("ARMOR +1", Color.CYAN, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height + 5;
        hoverText.size = 1.5f;
        HoverTextRenderer.addHoverText(hoverText);
        this.armor.armor++;
    }

    /**
     * Heals by the full amount and then caps at maxHP; the hover text shows the requested amount,
     * not the capped gain.
     */
    public void receivePotion(int potionAmount) {
        HoverText hoverText = new HoverText("+" + potionAmount + "HP", Color.GREEN, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height + 5;
        hoverText.size = 1.5f;
        HoverTextRenderer.addHoverText(hoverText);
        this.currentHP += potionAmount;
        if (this.currentHP > this.maxHP) {
            this.currentHP = this.maxHP;
        }
    }

    /**
     * Restores fatigue up to maxFatigue, which delays the point where the drain in update reaches
     * 0.
     */
    public void receiveFood(int foodAmount) {
        HoverText hoverText = new HoverText("+" + foodAmount + "FAT", Color.BLUE, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 20 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height + 5;
        hoverText.size = 2f;
        HoverTextRenderer.addHoverText(hoverText);
        this.currentFatigue += foodAmount;
        if (this.currentFatigue > this.maxFatigue) {
            this.currentFatigue = this.maxFatigue;
        }
    }

    /**
     * Fatigue works as stamina: at 0 it is clamped and the hero starts dying. Only the listed
     * left-facing states die facing left; every other state dies facing right.
     */
    public void drainFatigue(int amount) {
        HoverText hoverText = new HoverText("-" + amount, Color.BLUE, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 - 10 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height;
        HoverTextRenderer.addHoverText(hoverText);
        this.currentFatigue -= amount;
        if (this.currentFatigue <= 0) {
            this.currentFatigue = 0;
            if (this.state == ATTACK_LEFT || this.state == IDLE_LEFT || this.state == RESTING_LEFT || this.state == WALKING_LEFT) {
                this.setState(DYING_LEFT);
            } else {
                this.setState(DYING_RIGHT);
            }
        }
    }

    /**
     * Lines up the hitbox and magnet area with the current x and y, and asks TriggerMap to test
     * the hitbox only while the hero is walking.
     */
    private void checkTriggers() {
        this.boundary.x = this.x + 9;
        this.boundary.y = this.y;
        // With x - 160 and width 350, the area spans from 160 px left of x to 190 px right of it.
        this.magnetBoundary.x = this.x - 160;
        this.magnetBoundary.y = this.y;

        if (this.state == WALKING_LEFT || this.state == WALKING_RIGHT) {
            TriggerMap.instance().checkTriggers(this.boundary);
        }
    }

    /**
     * Removes the current ring's bonuses before adding the new ring's, so bonuses never stack; a
     * ring must already be equipped because this.ring is read first, and currentHP and
     * currentFatigue are left as they are.
     */
    public void equipRing(Ring ring) {
        this.maxHP -= this.ring.bonusHP;
        this.maxFatigue -= this.ring.bonusFatigue;
        this.experienceMulti -= this.ring.bonusExperience;
        this.moneyMulti -= this.ring.bonusMoney;

        this.ring = ring;

        this.maxHP += this.ring.bonusHP;
        this.maxFatigue += this.ring.bonusFatigue;
        this.experienceMulti += this.ring.bonusExperience;
        this.moneyMulti += this.ring.bonusMoney;
    }

    /**
     * Armor and ring armor are subtracted from each hit, floored at 0: a 5-damage hit against
     * armor 1 and ring armor 0 costs 4 HP.
     */
    public void receiveDamage(int damage) {
        int damageReceived = Math.max(damage - this.armor.armor - this.ring.bonusArmor, 0);
        this.currentHP -= damageReceived;

        HoverText hoverText = new HoverText("-" + damage, Color.RED, 2.0f);
        hoverText.x = this.boundary.x + this.boundary.width / 2 + MathUtils.random(-3, 3);
        hoverText.y = this.boundary.y + this.boundary.height;

        HoverTextRenderer.addHoverText(hoverText);

        // Only the attacking, idle and walking states switch to dying here, and the dying state
        // keeps the current facing.
        if (this.currentHP <= 0) {
            if (this.state == ATTACK_LEFT || this.state == IDLE_LEFT || this.state == WALKING_LEFT) {
                this.setState(DYING_LEFT);
            } else if (this.state == ATTACK_RIGHT || this.state == IDLE_RIGHT || this.state == WALKING_RIGHT) {
                this.setState(DYING_RIGHT);
            }
        }
    }
}
