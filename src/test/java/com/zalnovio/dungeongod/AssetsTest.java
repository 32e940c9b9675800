/*
 * Packs the source images of assets/gfx into a temporary folder with TexturePacker. It then builds
 * every renderer and loads the sounds under construction mocks whose TextureAtlas answers
 * findRegion from the packed regions and records every unknown name. Finally it checks each path
 * requested through Gdx.files, one pixel of two images and the font's glyph coverage.
 */
package com.zalnovio.dungeongod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.tools.imagepacker.TexturePacker;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.renderer.MonsterRenderer;
import com.zalnovio.dungeongod.renderer.TriggerDebugRenderer;
import com.zalnovio.dungeongod.renderer.UIRenderer;
import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.sound.SoundLibrary;

/** Start: every region, font and sound that the renderers and SoundLibrary load exists. */
public class AssetsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theRenderersAndSoundsFindEverythingTheyLoad() throws Exception {
        TexturePacker.Settings settings = new TexturePacker.Settings();
        settings.padding = 2;
        settings.maxWidth = 1024;
        // The page limit matches the 1024-pixel page size the mocked Texture reports below, so
        // packed coordinates fall inside that page.
        settings.maxHeight = 1024;
        // Keeps transparent borders, so each packed region has its image's full size rather than a
        // trimmed one.
        settings.stripWhitespace = false;
        // The game writes its atlas pages beside the sources at every start; they are no source.
        File sources = folder.newFolder("gfx");
        for (File image : new File("assets/gfx").listFiles()) {
            if (image.getName().endsWith(".png") && !image.getName().matches("gfx\\d+\\.png")) {
                Files.copy(image.toPath(), new File(sources, image.getName()).toPath());
            }
        }
        // The packer writes a file named pack into the temporary root, and the next line reads
        // that same file back.
        TexturePacker.process(settings, sources.getPath(), folder.getRoot().getPath());
        TextureAtlasData pack = new TextureAtlasData(new FileHandle(new File(folder.getRoot(), "pack")),
                new FileHandle(folder.getRoot()), false);
        final HashMap<String, TextureAtlasData.Region> regions = new HashMap<String, TextureAtlasData.Region>();
        for (TextureAtlasData.Region region : pack.getRegions()) {
            // Keyed by region name; if two regions share a name, the later one replaces the
            // earlier.
            regions.put(region.name, region);
        }

        // The renderers run on stand-ins for what needs OpenGL; the atlas hands out the packed
        // regions and notes every name it does not hold.
        final Texture page = mock(Texture.class);
        // The AtlasRegion constructor works out texture coordinates from the page's width and
        // height, so the mock must report a real size.
        when(page.getWidth()).thenReturn(1024);
        when(page.getHeight()).thenReturn(1024);
        // A sorted set, so a failing assertion lists the missing names in order, each only once.
        final Set<String> missing = new TreeSet<String>();
        // Installs mocked audio and an input mock, and points Gdx.files at real files under the
        // working folder, so loads succeed without a device.
        GameFixture.mockGdx();
        // Camera.position is a public final field. A mocked OrthographicCamera runs no constructor
        // and would leave it null, so setAccessible lets Field.set give each mock a Vector3.
        final Field position = Camera.class.getField("position");
        position.setAccessible(true);
        // Try-with-resources closes all four construction mocks before any assertion runs.
        try (MockedConstruction<TextureAtlas> atlas = mockConstruction(TextureAtlas.class,
                (mock, context) -> when(mock.findRegion(anyString())).thenAnswer(call -> {
                    TextureAtlasData.Region region = regions.get(call.getArgument(0));
                    if (region == null) {
                        missing.add(call.getArgument(0));
                        // An unknown name still gets a 64x64 region, so construction carries on
                        // and every missing name is collected in one run.
                        return new AtlasRegion(page, 0, 0, 64, 64);
                    }
                    return new AtlasRegion(page, region.left, region.top, region.width, region.height);
                }));
                MockedConstruction<OrthographicCamera> camera = mockConstruction(OrthographicCamera.class,
                        (mock, context) -> position.set(mock, new Vector3()));
                MockedConstruction<SpriteBatch> batch = mockConstruction(SpriteBatch.class);
                MockedConstruction<BitmapFont> font = mockConstruction(BitmapFont.class)) {
            // The other renderers receive mapRenderer's camera, batch and atlas, so every region
            // lookup passes through the same answering atlas.
            MapRenderer mapRenderer = new MapRenderer();
            new UIRenderer(mapRenderer.atlas);
            new TriggerDebugRenderer(mapRenderer.camera, mapRenderer.batch, mapRenderer.atlas);
            new MonsterRenderer(mapRenderer.batch, mapRenderer.camera, mapRenderer.atlas);
            new HoverTextRenderer(mapRenderer.batch, mapRenderer.camera, mapRenderer.atlas);
            SoundLibrary.loadSounds();
        }
        assertEquals(new TreeSet<String>(), missing);

        ArgumentCaptor<String> paths = ArgumentCaptor.forClass(String.class);
        // Gdx.files is still the mock from mockGdx, since only the construction mocks were closed,
        // so every internal() call made during loading is captured.
        verify(Gdx.files, atLeastOnce()).internal(paths.capture());
        for (String path : paths.getAllValues()) {
            // assets/gfx/pack is exempt because only the mocked TextureAtlas receives it and
            // nothing reads it here.
            assertTrue(path, path.equals("assets/gfx/pack") || new File(path).isFile());
        }
        // Makes sure the sounds really went through Gdx.files, so the path check above cannot pass
        // on renderer paths alone.
        assertTrue(paths.getAllValues().contains("assets/sfx/eye_die.ogg"));

        // The code tints square for the fade and debug boxes, and draws fadeIn over everything.
        assertEquals(0xFFFFFFFF, ImageIO.read(new File("assets/gfx/square.png")).getRGB(0, 0));
        // getRGB returns ARGB, and the unsigned shift by 24 isolates the alpha byte; 0 means the
        // corner pixel is fully transparent.
        assertEquals(0, ImageIO.read(new File("assets/gfx/fadeIn.png")).getRGB(0, 0) >>> 24);

        // BitmapFontData only parses the .fnt file and needs no OpenGL context.
        BitmapFont.BitmapFontData font = new BitmapFont.BitmapFontData(new FileHandle("assets/fonts/wendy.fnt"), false);
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 +-!.:?".toCharArray()) {
            // getGlyph returns null for a character the font lacks, so each character the game
            // prints must resolve.
            assertNotNull("glyph " + c, font.getGlyph(c));
        }
    }
}
