/*
 * Draws the screen-space overlay on top of the map each frame. It first draws a fade layer. If the
 * game has started it then draws the HUD, with hero stats and gold, under a black fade square and
 * the logo. Otherwise it draws the title screen with a blinking start prompt. Victory or game-over
 * banners are drawn last. It owns its own batch and a fixed 512 by 320 camera, and it reads shared
 * GameStatus fields plus the UI's fading alpha on every call.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.ui.UI;

public class UIRenderer {

    SpriteBatch batch = new SpriteBatch();
    /**
     * Fixed 512 by 320 view that never changes, so every draw call below uses plain overlay pixel
     * coordinates.
     */
    OrthographicCamera camera = new OrthographicCamera(512, 320);

    TextureRegion square;
    TextureRegion logo;
    TextureRegion fadeIn;
    TextureRegion hud;

    TextureRegion hp, shield, ham, attack, gold, xp, lvl;

    BitmapFont font;

    public UIRenderer(TextureAtlas atlas) {
        // Centring the camera on half its viewport puts world (0,0) at the bottom-left corner, so
        // (0,0) to (512,320) exactly fills the view.
        camera.position.set(256, 160, 0);
        loadAssets(atlas);
    }

    private void loadAssets(TextureAtlas atlas) {
        // The font is loaded from internal files rather than from the atlas; every region below
        // must exist in the atlas passed in.
        font = new BitmapFont(Gdx.files.internal("assets/fonts/wendy.fnt"), Gdx.files.internal("assets/fonts/wendy_00.png"), false);
        square = atlas.findRegion("square");
        logo = atlas.findRegion("logo");
        fadeIn = atlas.findRegion("fadeIn");
        hud = atlas.findRegion("hudBackground");

        hp = atlas.findRegion("heart");
        shield = atlas.findRegion("shield");
        attack = atlas.findRegion("sword");
        gold = atlas.findRegion("coin");
        ham = atlas.findRegion("ham");
        xp = atlas.findRegion("xp");
        lvl = atlas.findRegion("lvl");
    }

    public void renderUI(UI ui) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        // Drawn at the origin before anything else in both branches, so it sits beneath the HUD or
        // title.
        batch.draw(fadeIn, 0, 0);
        if (GameStatus.gameStarted == true) {
            // Draw HUD
            batch.draw(hud, 0, 0);
            batch.draw(hp, 7, 1);
            batch.draw(ham, 60, 1);

            batch.draw(shield, 120, 1);
            batch.draw(attack, 170, 1);

            // Experience and level
            batch.draw(xp, 230, 1);
            batch.draw(lvl, 290, 1);

            // Gold
            batch.draw(gold, 465, 1);

            // Each value is drawn about 12 pixels right of its icon at baseline 13, e.g. the heart
            // at x 7 and its text at 19.
            font.draw(batch, GameStatus.hero.currentHP + " I " + GameStatus.hero.maxHP, 19, 13);
            font.draw(batch, GameStatus.hero.currentFatigue + " I " + GameStatus.hero.maxFatigue, 73, 13);
            // Reads the hero's armor and weapon objects directly, so both must be set whenever
            // gameStarted is true.
            font.draw(batch, GameStatus.hero.armor.armor + "", 133, 13);
            font.draw(batch, GameStatus.hero.weapon.minDamage + " - " + GameStatus.hero.weapon.maxDamage, 182, 13);

            font.draw(batch, GameStatus.hero.currentExperience + " I " + GameStatus.hero.nextLevelExperience, 242, 13);
            font.draw(batch, GameStatus.hero.level + "", 305, 13);

            font.draw(batch, GameStatus.gold + "", 478, 13);

            // A black square stretched over the whole view with alpha fadingAlpha: at 0 it is
            // invisible, at 1 it hides the HUD. The logo shares that alpha on top.
            batch.setColor(0, 0, 0, ui.fadingAlpha);
            batch.draw(square, 0, 0, 512, 320);
            batch.setColor(1, 1, 1, ui.fadingAlpha);
            batch.draw(logo, 120, 120);
            // Resets the batch tint so later draws are not faded.
            batch.setColor(Color.WHITE);
        } else {
            batch.setColor(0, 0, 0, ui.fadingAlpha);
            batch.draw(square, 0, 0, 512, 320);
            batch.setColor(1, 1, 1, ui.fadingAlpha);
            batch.draw(logo, 120, 120);
            batch.setColor(Color.WHITE);
            // The font is shared, so the scale is raised only for the prompt and set back to 1
            // afterwards; otherwise the credit lines and the next frame would inherit it.
            font.setScale(2.0f);
            // Blink the start prompt every other second
            if ((int) DungeonGod.stateTime % 2 != 0) {
                font.setColor(1, 1, 1, 0);
            }
            font.draw(batch, "PRESS ANY KEY TO START", 168, 120);
            font.setScale(1.0f);
            // Restores opaque white, so the credit lines and later frames are visible even after a
            // hidden-prompt second.
            font.setColor(Color.WHITE);
            font.draw(batch, "THIS GAME WAS CREATED IN 72HRS FOR LUDUM DARE 23", 160, 60);
            font.draw(batch, "CODE: ALEX MORGAN  GFX: JAMIE MORGAN  SFX: CHRIS TAYLOR", 133, 50);
        }
        // Checked after both branches, so the banner appears over the HUD or the title; if both
        // flags are set both banners are drawn.
        if (GameStatus.victory == true) {
            font.setScale(3.0f);
            font.setColor(Color.WHITE);
            font.draw(batch, "VICTORY!!", 210, 180);
            font.setScale(1.0f);
        }
        if (GameStatus.gameOver == true) {
            font.setScale(3.0f);
            font.setColor(Color.WHITE);
            font.draw(batch, "GAME OVER", 190, 180);
            font.setScale(1.0f);
        }
        batch.end();
    }
}
