/*
 * A dungeon monster run by a per-frame state machine. MonsterMap calls update, which moves the
 * monster and re-anchors its hit box, attack trigger and own magnet. It then checks triggers,
 * starts an attack when the hero overlaps, and advances timers in updateStates. Construction
 * registers a MONSTER magnet in MagnetMap and an always-active attack trigger in TriggerMap.
 * Timestamps such as idleSince, lastAttack and dyingSince are taken from the shared
 * DungeonGod.stateTime. The stateTime field is a separate per-animation clock.
 */
package com.zalnovio.dungeongod.monster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.trigger.AttackAction;
import com.zalnovio.dungeongod.trigger.Trigger;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.HoverText;
import com.evtano.dungeongod.character.Hero;

public class Monster {
	public static final int SKELETON = 0;
	public static final int BLOB = 1;
	public static final int BEHOLDER = 2;
	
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
	
	private static final float IDLE_MIN = 0.5f;
	private static final float IDLE_MAX = 2f;
	/**
	 * Horizontal speed, in x units per second, that update applies while walking; every type walks
	 * at this rate.
	 */
	private static final float WALKING_SPEED = 10f;
	
	public int hp;
	public int armor;
	public float hitChance;
	/**
	 * Seconds between the starts of attack swings, not movement speed.
	 */
	public float speed;
	/**
	 * Seconds after a swing starts before its single hit-or-miss roll.
	 */
	public float animationLength;
	public int minDamage;
	public int maxDamage;
	public int bonusDamage;
	public int moneyReward;
	public int experienceReward;
	public float x;
	public float y;
	/**
	 * Per-state clock that update advances. It is zeroed on entering walking, attack or dying, and
	 * by each new swing.
	 */
	public float stateTime;
	/**
	 * Dying lasts dyingLength seconds from dyingSince, after which updateStates switches to the
	 * matching DEAD state.
	 */
	public float dyingSince;
	public float dyingLength;
	
	/**
	 * 0 ... skeleton
	 * 1 ... blob
	 * 2 ... beholder
	 */
	public int type;
	
	/**
	 * skeleton: 
	 * 0 ... weak
	 * 1 ... hardass
	 *
	 * blob
	 * 0 ... weak
	 * 1 ... hardass
	 */
	public int strength;
	public int state;
	public float velocityX;
	public float idleSince;
	public float idleFor;
	/**
	 * Walking stops once excitementFor seconds have passed since excitementSince.
	 */
	public float excitementSince;
	/** How long a monster keeps walking towards a magnet */
	public float excitementFor;
	/**
	 * Global time of the current swing's start, which drives both the next-swing and damage
	 * timers.
	 */
	public float lastAttack;
	/**
	 * Guards against rolling damage more than once per swing; each new swing resets it.
	 */
	public boolean damageDealt;
	public boolean visible = true;
	
	/** A monster attacks when this boundary overlaps the hero */
	public Rectangle boundary;
	/**
	 * Search area for idle-point magnets, 100x32. It sits 50 left of x for skeletons and blobs,
	 * and at x for the beholder.
	 */
	public Rectangle magnetBoundary;
	
	public Trigger attackTrigger;
	/**
	 * MONSTER-priority magnet that draws heroes toward this monster.
	 */
	public Magnet monsterMagnet;
	
	/**
	 * Facing is chosen before setupMonster runs. The state field defaults to 0, which is
	 * IDLE_LEFT, so choosing IDLE_LEFT here returns early in setState and runs no idle entry
	 * actions.
	 */
	public Monster(int type, int strength) {
		this.type = type;
		this.strength = strength;
		
		if (MathUtils.randomBoolean()) {
			setState(IDLE_LEFT);
		}
		else {
			setState(IDLE_RIGHT);
		}
		
		setupMonster();
	}
	
	/**
	 * Every supported type registers a magnet and an always-active AttackAction trigger for the
	 * current level, then sets its stats. Skeleton and blob strengths other than 0 or 1 leave the
	 * stats at their zero defaults. type must be SKELETON, BLOB or BEHOLDER, because the boundary
	 * copy at the end reads attackTrigger. Positions use x and y, which are still 0 here, so
	 * updateTriggers has to move everything.
	 */
	private void setupMonster() {
		if (this.type == SKELETON) {
			monsterMagnet = new Magnet(new Rectangle(x + 5f, y, 4f, 4f), Magnet.MONSTER);
			MagnetMap.instance().magnets.add(monsterMagnet);
			
			attackTrigger = new Trigger(new Rectangle(x, y, 24f, 32f), new AttackAction(this), GameStatus.currentLevel);
			attackTrigger.alwaysActive = true;
			TriggerMap.instance().triggers.add(attackTrigger);
			if (this.strength == 0) {
				this.experienceReward = 15;
				this.moneyReward = 15;
				this.hp = 25;
				this.armor = 0;
				this.hitChance = 0.45f;
				this.speed = 1.25f;
				this.minDamage = 2;
				this.maxDamage = 6;
				this.bonusDamage = 1;
			}
			else if (this.strength == 1) {
				this.experienceReward = 20;
				this.moneyReward = 20;
				this.hp = 40;
				this.armor = 0;
				this.hitChance = 0.5f;
				this.speed = 1.25f;
				this.minDamage = 4;
				this.maxDamage = 9;
				this.bonusDamage = 1;
			}
			this.animationLength = 0.75f;
			this.dyingLength = 0.45f;
		}
		else if (this.type == Monster.BEHOLDER) {
			monsterMagnet = new Magnet(new Rectangle(x + 5f, y, 4f, 4f), Magnet.MONSTER);
			// The beholder's magnet stays active through dying and through
			// deactivateMagnetsBehind.
			monsterMagnet.alwaysActive = true;
			MagnetMap.instance().magnets.add(monsterMagnet);
			
			attackTrigger = new Trigger(new Rectangle(x, y, 24f, 32f), new AttackAction(this), GameStatus.currentLevel);
			attackTrigger.alwaysActive = true;
			TriggerMap.instance().triggers.add(attackTrigger);
			
			this.experienceReward = 5;
			this.moneyReward = 5;
			this.hp = 75;
			this.armor = 1;
			this.hitChance = 0.6f;
			this.speed = 2.5f;
			this.minDamage = 4;
			this.maxDamage = 13;
			this.bonusDamage = 0;
			this.animationLength = 0.6f;
			this.dyingLength = 1.5f;
		}
		else if (this.type == Monster.BLOB) {
			monsterMagnet = new Magnet(new Rectangle(x + 5f, y, 4f, 4f), Magnet.MONSTER);
			MagnetMap.instance().magnets.add(monsterMagnet);
			
			attackTrigger = new Trigger(new Rectangle(x, y, 24f, 32f), new AttackAction(this), GameStatus.currentLevel);
			attackTrigger.alwaysActive = true;
			TriggerMap.instance().triggers.add(attackTrigger);
			if (this.strength == 0) {
				this.experienceReward = 5;
				this.moneyReward = 5;
				this.hp = 10;
				this.armor = 0;
				this.hitChance = 0.35f;
				this.speed = 1.25f;
				this.minDamage = 1;
				this.maxDamage = 3;
				this.bonusDamage = 1;
			}
			else if (this.strength == 1) {
				this.experienceReward = 12;
				this.moneyReward = 12;
				this.hp = 15;
				this.armor = 0;
				this.hitChance = 0.35f;
				this.speed = 1.25f;
				this.minDamage = 2;
				this.maxDamage = 5;
				this.bonusDamage = 1;
			}
			this.animationLength = 0.75f;
			this.dyingLength = 0.4f;
		}
		
		// A separate copy of the trigger rectangle; updateTriggers keeps the two rectangles at
		// equal positions.
		boundary = new Rectangle(attackTrigger.boundary);
		
		magnetBoundary = new Rectangle(0, 0, 100f, 32f);
	}
	
	/**
	 * Returns early when the state is unchanged, so entry effects such as sounds, timers and
	 * velocity run once per transition. Entering DEAD as a beholder sets GameStatus.victory.
	 */
	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
		}
		else return;
		
		if (this.state == IDLE_LEFT || this.state == IDLE_RIGHT) {
			if (type == SKELETON) {
				SoundLibrary.skeletonStopWalking();
			}
			this.idleSince = DungeonGod.stateTime;
			// Random pause of 0.5 to 2 seconds before updateStates looks for a magnet.
			this.idleFor = MathUtils.random(IDLE_MIN, IDLE_MAX);
			
			this.velocityX = 0;
		}
		else if (this.state == WALKING_RIGHT) {
			if (type == SKELETON) {
				SoundLibrary.skeletonStartWalking();
			}
			this.stateTime = 0f;
			this.velocityX = WALKING_SPEED;
		}
		else if (this.state == WALKING_LEFT) {
			if (type == SKELETON) {
				SoundLibrary.skeletonStartWalking();
			}
			this.stateTime = 0f;
			this.velocityX = -WALKING_SPEED;
		}
		else if (this.state == ATTACK_LEFT || this.state == ATTACK_RIGHT) {
			if (type == SKELETON) {
				SoundLibrary.skeletonStopWalking();
			}
			SoundLibrary.playHeroAttack();
			
			this.velocityX = 0;
			this.stateTime = 0f;
			// Timing the swing from now means the first damage roll comes animationLength seconds
			// later.
			this.lastAttack = DungeonGod.stateTime;
			
			damageDealt = false;
		}
		else if (this.state == DYING_LEFT || this.state == DYING_RIGHT) {
			if (type == SKELETON) {
				SoundLibrary.skeletonStopWalking();
			}
			this.stateTime = 0f;
			this.velocityX = 0f;
			if (type == SKELETON) {
				SoundLibrary.skeletonDie.play();
			}
			if (type == Monster.BEHOLDER) {
				SoundLibrary.beholderDie.play();
			}
			this.dyingSince = DungeonGod.stateTime;
			// Turns off the attack trigger and, unless alwaysActive, the magnet, so a dying
			// monster no longer attracts heroes.
			this.attackTrigger.active = false;
			if (!monsterMagnet.alwaysActive) {
				monsterMagnet.active = false;
			}
		}
		else if (this.state == DEAD_LEFT || this.state == DEAD_RIGHT) {
			if (type == BEHOLDER) {
				GameStatus.victory = true;
			}
		}
	}
	
	/**
	 * Steps run in this order: move, re-anchor boxes to the new x, check triggers against the
	 * moved boundary, possibly start an attack, then advance timers. The order means an attack
	 * begun this frame is timed from this frame.
	 */
	public void update(float deltaTime) {
		this.stateTime += deltaTime;
		
		this.x += this.velocityX * deltaTime;
		
		this.updateTriggers();
		
		// Passes this monster as the subject of any trigger its boundary hits.
		TriggerMap.instance().checkTriggers(this.boundary, this);
		
		if (this.state == IDLE_LEFT || this.state == IDLE_RIGHT || this.state == WALKING_LEFT || 
				this.state == WALKING_RIGHT) {
			// An attack only starts from idle or walking, and never while the hero is dying or
			// dead.
			if (GameStatus.hero.state != Hero.DEAD_LEFT && GameStatus.hero.state != Hero.DEAD_RIGHT &&
					GameStatus.hero.state != Hero.DYING_LEFT && GameStatus.hero.state != Hero.DYING_RIGHT &&
					GameStatus.hero.boundary.overlaps(boundary)) {
				attack();
			}
		}
		
		this.updateStates();
	}
	
	private void updateStates() {
		if (this.state == IDLE_LEFT || this.state == IDLE_RIGHT) {
			if (type == Monster.BEHOLDER) {
				/* The beholder never leaves its spot */
			}
			else if (DungeonGod.stateTime - this.idleSince > this.idleFor) {
				Magnet magnet = MagnetMap.instance().getMostImportantMagnet(this);
				if (magnet == null) {
					if (MathUtils.randomBoolean()) {
						setState(IDLE_LEFT);
					}
					else {
						setState(IDLE_RIGHT);
					}
				}
				else {
					this.excitementSince = DungeonGod.stateTime;
					this.excitementFor = magnet.getExcitementLevel() * 0.5f;
					// Direction compares left edges, and a magnet exactly level with the monster
					// sends it right.
					if (magnet.boundary.x < this.boundary.x) {
						setState(WALKING_LEFT);
					}
					else {
						setState(WALKING_RIGHT);
					}
				}
			}
		}
		else if (this.state == WALKING_LEFT || this.state == WALKING_RIGHT) {
			if (DungeonGod.stateTime - this.excitementSince > this.excitementFor) {
				if (this.state == WALKING_LEFT) {
					setState(IDLE_LEFT);
				}
				else {
					setState(IDLE_RIGHT);
				}
			}
		}
		else if (this.state == DYING_LEFT || this.state == DYING_RIGHT) {
			if (DungeonGod.stateTime - this.dyingSince > this.dyingLength) {
				if (this.state == DYING_LEFT) {
					setState(DEAD_LEFT);
				}
				else {
					setState(DEAD_RIGHT);
				}
			}
		}
		else if (this.state == ATTACK_LEFT || this.state == ATTACK_RIGHT) {
			/**
			 * Attack again every speed seconds
			 * Deal damage once animationLength has passed
			 */
			Hero hero = GameStatus.hero;
			// After dropping to IDLE_LEFT, execution still continues through the rest of this
			// branch in the same call.
			if (hero.state == Hero.DEAD_LEFT || hero.state == Hero.DEAD_RIGHT) {
				setState(IDLE_LEFT);
			}
			// A new swing starts every speed seconds, unless the hero is dying or dead, in
			// which case the monster drops back to idle.
			if (DungeonGod.stateTime - this.lastAttack > this.speed) {
				if (hero.state == Hero.DYING_LEFT || hero.state == Hero.DYING_RIGHT || hero.state == Hero.DEAD_LEFT || hero.state == Hero.DEAD_RIGHT) {
					if (this.state == ATTACK_LEFT) {
						setState(IDLE_LEFT);
					}
					else if (this.state == ATTACK_RIGHT) {
						setState(IDLE_RIGHT);
					}
				}
				else {
					this.stateTime = 0f;
					this.damageDealt = false;
					this.lastAttack = DungeonGod.stateTime;
					SoundLibrary.playHeroAttack();
				}
			}
			
			// One roll per swing, made once animationLength has passed since lastAttack; for a
			// skeleton that is 0.75 seconds into each 1.25-second swing. A random value below
			// hitChance hits for minDamage to maxDamage inclusive plus bonusDamage, for example 3
			// to 7 for a weak skeleton.
			if (!damageDealt && DungeonGod.stateTime - this.lastAttack > this.animationLength) {
				damageDealt = true;
				
				if (MathUtils.random(0f, 1f) < hitChance) {
					int damage = MathUtils.random(minDamage, maxDamage) + bonusDamage;
					hero.receiveDamage(damage);
				}
				else {
					HoverText text = new HoverText("MISS", Color.WHITE, 2f);
					// Centres the MISS label over the hero, shifted 10 left and jittered by up to
					// 3 either way.
					text.x = hero.boundary.x + hero.boundary.width / 2f - 10f + MathUtils.random(-3, 3);
					text.y = hero.boundary.y + hero.boundary.height;
					HoverTextRenderer.addHoverText(text);
				}
			}
		}
	}
	
	/**
	 * Re-anchors the attack trigger, hit box, search area and own magnet to x,y every frame, with
	 * offsets that differ by type. For a skeleton at x=100, the trigger and boundary are at 102,
	 * the search area covers 50 to 150 and the magnet is at 112.
	 */
	private void updateTriggers() {
		if (this.type == Monster.SKELETON || this.type == Monster.BLOB) {
			this.attackTrigger.boundary.x = this.x + 2f;
			this.attackTrigger.boundary.y = this.y;
			
			this.boundary.x = attackTrigger.boundary.x;
			this.boundary.y = attackTrigger.boundary.y;
			
			this.magnetBoundary.x = x - 50f;
			this.magnetBoundary.y = y;
			
			this.monsterMagnet.boundary.x = x + 12f;
			this.monsterMagnet.boundary.y = y + 12f;
		}
		else if (this.type == BEHOLDER) {
			this.attackTrigger.boundary.x = this.x + 30f;
			this.attackTrigger.boundary.y = this.y;
			
			this.boundary.x = attackTrigger.boundary.x;
			this.boundary.y = attackTrigger.boundary.y;
			
			this.magnetBoundary.x = x;
			this.magnetBoundary.y = y;
			
			this.monsterMagnet.boundary.x = x + 40f;
			this.monsterMagnet.boundary.y = y + 12f;
		}
	}
	
	/**
	 * Ignored while already attacking, so the swing timers are not restarted. Skeletons and blobs
	 * face the hero by comparing x values, while the beholder always uses ATTACK_LEFT.
	 */
	public void attack() {
		if (this.state == ATTACK_LEFT || this.state == ATTACK_RIGHT) {
			/* Already attacking */
		}
		else {
			Hero hero = GameStatus.hero;
			if (this.type == Monster.SKELETON || type == Monster.BLOB) {
				if (hero.x < this.x) {
					setState(ATTACK_LEFT);
				}
				else {
					setState(ATTACK_RIGHT);
				}
			}
			else if (type == Monster.BEHOLDER) {
				setState(ATTACK_LEFT);
			}
		}
	}

	/**
	 * Armor is subtracted as a flat amount but never below zero: damage 3 against armor 1 removes
	 * 2 hp, and damage 0 removes none. The label shows the raw damage before armor. At hp <= 0, an
	 * idle, walking or attacking monster starts dying on the side it faces. A monster that is
	 * already dying or dead only loses more hp.
	 */
	public void receiveDamage(int damage) {
		int damageReceived = Math.max(damage - this.armor, 0);
		this.hp -= damageReceived;
		
		HoverText text = new HoverText("-" + damage, Color.RED, 2f);
		text.x = boundary.x + boundary.width / 2f + MathUtils.random(-3, 3);
		text.y = boundary.y + boundary.height;
		HoverTextRenderer.addHoverText(text);
		
		if (hp <= 0) {
			if (state == Monster.ATTACK_LEFT || state == Monster.IDLE_LEFT || state == Monster.WALKING_LEFT) {
				setState(Monster.DYING_LEFT);
			}
			else if (state == Monster.ATTACK_RIGHT || state == Monster.IDLE_RIGHT || state == Monster.WALKING_RIGHT) {
				setState(Monster.DYING_RIGHT);
			}
		}
	}
}
