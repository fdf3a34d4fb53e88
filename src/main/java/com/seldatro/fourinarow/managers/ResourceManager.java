/*
 * Loads and frees the textures, sounds and fonts for the splash, menu and game scenes, and keeps
 * them in static fields that scenes read directly. One eager instance holds the engine, context,
 * activity and camera measures stored by setup, which must run before any loader because the
 * loaders use the engine's texture, sound and font managers. A texture loader points the region
 * factory's asset base path at a folder, creates regions on a buildable atlas, packs and loads it,
 * then sets the path back to mPreviousAssetBasePath. Themed and localized images come from
 * subfolders chosen by the user's theme and the device language. The unloaders free hardware
 * textures and null the fields, so the next load rebuilds them.
 */
package com.seldatro.fourinarow.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLES20;

import com.seldatro.fourinarow.GradientStrokeFont;

import java.io.IOException;
import java.util.Locale;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.color.Color;

/**
 * Singleton resource registry; most members are static, and the instance methods reach shared
 * state through getInstance().
 */
public class ResourceManager {
	/**
	 * Created when the class initializes; the private constructor keeps this the only instance.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();

	/**
	 * Engine, activity and context are null until setup runs, and every loader dereferences them.
	 */
	public Engine engine;
	public Activity activity;
	public Context context;

	/**
	 * Confetti emitter and particle system, built lazily by getParticleSystem and reused through
	 * reset on later calls.
	 */
	public RectangleParticleEmitter confetiEmitter;
	public SpriteParticleSystem confetiParticleSystem;

	/**
	 * Camera width, height and scale factors from setup; they size the scaled fonts, choose the
	 * font atlas size, place the emitter and scale particle motion.
	 */
	public float cameraScaleFactorX, cameraScaleFactorY, cameraAnchura, cameraAltura;

	/**
	 * A null font field means "not yet loaded"; loadFonts builds only the null ones.
	 */
	public static Font fontDefault, fontDefaultSub, strokeFont, strokeFontTutorial;
	public static GradientStrokeFont bigStrokeFont, bigStrokeFontAzul, bigStrokeFontAmarillo, bigStrokeFontNaranja;

	/**
	 * Themed full-screen background, read from the theme subfolder of gfx/shared.
	 */
	public static ITextureRegion background;

	// Splash
	public static ITextureRegion splashBackground, splashLogo;

	// Menu
	public static ITextureRegion tituloSprite, fondoEstadisticas, fondoOpciones, plegable, flechaTemaI, flechaTemaD, flechaTutorial;
	public static ITextureRegion botonAtras, botonAceptar, botonCerrar;
	public static ITiledTextureRegion flechaMenu, muestraTema, botonSonido;
	/**
	 * Five tiled menu buttons; each index is filled from the matching file in loadMenuTextures, in
	 * the order 1p, 2p, challenges, tutorial, config.
	 */
	public static ITiledTextureRegion[] boton = new ITiledTextureRegion[5];

	// Game
	public static ITextureRegion tableroFront, tableroBack, brilloTurnoActual, brilloNombre, brilloWin;
	public static ITextureRegion joker;
	public static ITiledTextureRegion fichas, esferas, mira;
	public static ITiledTextureRegion botonComodinRayo, botonComodinPiedra, rayo;
	public static ITextureRegion nube;

	/**
	 * Instance fields on the singleton; confeti is the region each confetti particle is drawn
	 * with.
	 */
	public TextureRegion confeti, brillito;

	// Sounds
	public static Sound clickSound, tocSound, tadaSound, applauseSound, failSound, tinSound, piedraSound, rayoSound;
	public static Text textoJugador1, textoJugador2;
	public static Text[] texto = new Text[5];
	/**
	 * Base path saved before a loader switches folders and restored at its end; it starts empty.
	 */
	private String mPreviousAssetBasePath = "";

	/**
	 * Private so that INSTANCE stays the only object.
	 */
	private ResourceManager() {
		
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Static shortcut used by the particle and FPS code; it returns null until setup has stored an
	 * engine.
	 */
	public static Engine getEngine() {
		return getInstance().engine;
	}

	/**
	 * Must be called once with the live engine, context and activity before any load method,
	 * because the loaders read these fields without null checks.
	 */
	public void setup(final Engine engine, final Context context, final float cameraAnchura, final float cameraAltura, final float cameraScaleFactorX,
			final float cameraScaleFactorY, final Activity activity) {
		this.engine = engine;
		this.context = context;
		this.cameraAnchura = cameraAnchura;
		this.cameraAltura = cameraAltura;
		this.cameraScaleFactorX = cameraScaleFactorX;
		this.cameraScaleFactorY = cameraScaleFactorY;
		this.activity = activity;
	}

	public static void loadSplashResources() {
		getInstance().loadSplashTextures();
	}

	/**
	 * Scene-specific textures load first, then the shared textures, sounds, fonts and emitter.
	 */
	public static void loadGameResources() {
		getInstance().loadGameTextures();
		getInstance().loadSharedResources();
	}

	/**
	 * Same order as the game loader: menu textures, then the shared set.
	 */
	public static void loadMenuResources() {
		getInstance().loadMenuTextures();
		getInstance().loadSharedResources();
	}

	public static void unloadSplashResources() {
		getInstance().unloadSplashTextures();
	}

	public static void unloadGameResources() {
	}

	public static void unloadMenuResources() {
		getInstance().unloadMenuTextures();
	}

	/**
	 * Frees the shared textures, then the sounds and fonts that their unload helpers handle.
	 */
	public static void unloadSharedResources() {
		getInstance().unloadSharedTextures();
		getInstance().unloadSounds();
		getInstance().unloadFonts();
	}

	/**
	 * The fonts must follow setup because their sizes use the camera scale factors; the emitter is
	 * rebuilt on every call.
	 */
	private void loadSharedResources() {
		loadSharedTextures();
		loadSounds();
		loadFonts();
		cargarEmitterParticleSystem();
	}

	private void loadSharedTextures() {

		// Saves the current path so that the restore at the end leaves the factory as the caller
		// had it.
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/");

		// If any of the three regions is missing, all three are created again on one 940x90 atlas;
		// fichas is cut into 13 columns in one row.
		if (fichas == null || confeti == null || brillito == null) {
			final BuildableBitmapTextureAtlas auxiliarTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 940, 90,
					TextureOptions.BILINEAR);
			fichas = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(auxiliarTextureAtlas, this.context, "fichas.png", 13, 1);
			confeti = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "confeti.png");
			brillito = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "brillito.png");

			try {
				// Build packs the sources into the atlas with no border, one pixel of spacing and
				// one pixel of padding; load must follow build so the packed bitmap is uploaded.
				auxiliarTextureAtlas.build(
						new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				auxiliarTextureAtlas.load();
			} catch (final TextureAtlasBuilderException e) {
			}
		}

		// The theme picks the folder for the skinned shared images; any value other than the three
		// known themes falls back to the wood folder.
		switch (UserData.getInstance().getTema()) {
		case UserData.MADERA:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/madera/");
			break;
		case UserData.METAL:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/metal/");
			break;
		case UserData.PLASTICO:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/plastico/");
			break;

		default:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/shared/madera/");
			break;
		}

		// Uses the atlas's default texture options, unlike the bilinear ones elsewhere, on a
		// 600x1024 atlas.
		if (background == null) {
			final BuildableBitmapTextureAtlas auxiliarTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 600, 1024);
			background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "fondo.png");

			try {
				auxiliarTextureAtlas.build(
						new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				auxiliarTextureAtlas.load();
			} catch (final TextureAtlasBuilderException e) {
			}
		}

		// The four buttons share one 240x480 atlas, and the sound button has two frames side by
		// side.
		if (botonAtras == null || botonSonido == null || botonAceptar == null || botonCerrar == null) {
			final BuildableBitmapTextureAtlas auxiliarTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 240, 480,
					TextureOptions.BILINEAR);
			botonAtras = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "botonAtras.png");
			botonSonido = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(auxiliarTextureAtlas, this.context, "botonSonido.png", 2, 1);
			botonAceptar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "botonOk.png");
			botonCerrar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "botonCerrar.png");

			try {
				auxiliarTextureAtlas.build(
						new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				auxiliarTextureAtlas.load();
			} catch (final TextureAtlasBuilderException e) {
			}
		}
		// Puts back the path saved at the start of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Unlike the other loaders, creates both splash regions on every call, without a null check,
	 * on one 760x1200 atlas.
	 */
	private void loadSplashTextures() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		final BuildableBitmapTextureAtlas auxiliarTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 760, 1200,
				TextureOptions.BILINEAR);
		splashBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "splashFondo.png");
		splashLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "splashLogo.png");

		try {
			auxiliarTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			auxiliarTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
		}

		// Restores whatever mPreviousAssetBasePath holds; only the shared, menu and game loaders
		// update that value.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	private void loadMenuTextures() {

		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		// The 1000x1400 atlas is created before the null check and is only filled and loaded when
		// some region is missing.
		BuildableBitmapTextureAtlas atlasGlobal = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1000, 1400, TextureOptions.BILINEAR);

		// Any missing region causes all eight to be created again into this atlas.
		if (flechaMenu == null || boton[0] == null || boton[1] == null || boton[2] == null || boton[3] == null || boton[4] == null || plegable == null || muestraTema == null) {

			flechaMenu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "flecha.png", 2, 1);

			// Each button has one column and two rows, so the frames are stacked vertically.
			boton[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "boton1p.png", 1, 2);
			boton[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "boton2p.png", 1, 2);
			boton[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "botonDesafios.png", 1, 2);
			boton[3] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "botonTutorial.png", 1, 2);
			boton[4] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "botonConfig.png", 1, 2);

			plegable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "plegable.png");

			// Theme sample with three frames stacked vertically.
			muestraTema = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "selectorSkin.png", 1, 3);

			try {
				atlasGlobal.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlasGlobal.load();
			} catch (TextureAtlasBuilderException e) {
			}

		}

		// Language code of the default locale: es and ca have their own folders, and every other
		// language uses en.
		String idioma = Locale.getDefault().getLanguage();
		if (idioma.equals("es")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/es/");
		} else if (idioma.equals("ca")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/ca/");
		} else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/en/");
		}

		// A fresh 640x360 atlas for the localized title; the regions made earlier still refer to
		// the previous atlas object.
		atlasGlobal = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 640, 360, TextureOptions.BILINEAR);

		// The title is created only when missing, so a language change has no effect until
		// unloadMenuTextures has nulled it.
		if (tituloSprite == null) {
			tituloSprite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "tituloMenu.png");
			try {
				atlasGlobal.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlasGlobal.load();
			} catch (TextureAtlasBuilderException e) {
			}
		}

		// Themed menu images; an unknown theme falls back to the wood folder.
		switch (UserData.getInstance().getTema()) {
		case UserData.MADERA:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/madera/");
			break;
		case UserData.METAL:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/metal/");
			break;
		case UserData.PLASTICO:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/plastico/");
			break;

		default:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/madera/");
			break;
		}

		// 840x1480 atlas for the four themed regions below.
		atlasGlobal = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 840, 1480, TextureOptions.BILINEAR);

		// These four are the fields unloadMenuTexturesSkinnedOnly clears, so a reload after that
		// call reads the current theme's folder.
		if (fondoOpciones == null || fondoEstadisticas == null || flechaTemaI == null || flechaTemaD == null) {
			fondoOpciones = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "fondoOpciones.png");
			fondoEstadisticas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "fondoEstadisticas.png");

			flechaTemaI = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "flechaI.png");
			flechaTemaD = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "flechaD.png");

			try {
				atlasGlobal.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlasGlobal.load();
			} catch (TextureAtlasBuilderException e) {
			}
		}

		// Restores the path saved at the top of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Loads the unthemed game images first, then the themed board.
	 */
	private void loadGameTextures() {

		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// If any of the eleven regions is missing, all of them are created again on one 1100x1000
		// atlas.
		if (esferas == null || brilloTurnoActual == null || brilloNombre == null || brilloWin == null || botonComodinPiedra == null || botonComodinRayo == null || flechaTutorial == null || mira == null
				|| joker == null || nube == null || rayo == null) {

			BuildableBitmapTextureAtlas atlasGlobal = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1100, 1000, TextureOptions.BILINEAR);

			// Thirteen frames in one row, the same grid as fichas.
			esferas = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "esferas.png", 13, 1);

			// Asset names contain spaces and must match the files exactly.
			brilloTurnoActual = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "efecto shine.png");
			brilloNombre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "brillo.png");
			brilloWin = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "brillo win.png");

			flechaTutorial = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "flechaTutorial.png");

			botonComodinPiedra = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "botonComodinPiedra.png", 2, 1);
			botonComodinRayo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "botonComodinRayo.png", 2, 1);

			nube = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "nube.png");

			// Three frames for rayo and five for mira, each laid out in one row.
			rayo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "rayo.png", 3, 1);
			mira = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasGlobal, this.context, "mira.png", 5, 1);
			joker = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasGlobal, this.context, "joker.png");

			try {
				atlasGlobal.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				atlasGlobal.load();
			} catch (TextureAtlasBuilderException e) {
			}
		}

		// The theme selects the board folder, and any unknown value uses wood.
		int tema = UserData.getInstance().getTema();
		switch (tema) {
		case UserData.MADERA:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/madera/");
			break;
		case UserData.METAL:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/metal/");
			break;
		case UserData.PLASTICO:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/plastico/");
			break;

		default:
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/madera/");
			break;
		}

		// Both board layers share a 760x1024 atlas; these are the fields
		// unloadGameTexturesSkinnedOnly clears.
		if (tableroBack == null || tableroFront == null) {
			final BuildableBitmapTextureAtlas auxiliarTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 760, 1024,
					TextureOptions.BILINEAR);
			tableroBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "tableroBack.png");
			tableroFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(auxiliarTextureAtlas, this.context, "tableroFront.png");

			try {
				// This builder uses two pixels of border, spacing and padding, wider than the
				// one-pixel gaps used on the other atlases.
				auxiliarTextureAtlas.build(
						new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 2, 2));
				auxiliarTextureAtlas.load();
			} catch (final TextureAtlasBuilderException e) {
			}
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Each sound has its own null check and try block, so a failed asset leaves only its own field
	 * null, and the next call tries it again; the sound base path is set here and left as is.
	 */
	private void loadSounds() {
		SoundFactory.setAssetBasePath("sounds/");

		if (clickSound == null) {
			try {
				clickSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "click.mp3");
			} catch (IOException e) {
			}
		}

		if (tocSound == null) {
			try {
				tocSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "toc.mp3");
			} catch (IOException e) {
			}
		}

		if (tadaSound == null) {
			try {
				tadaSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "tada.mp3");
			} catch (IOException e) {
			}
		}

		if (applauseSound == null) {
			try {
				applauseSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "applause.mp3");
			} catch (IOException e) {
			}
		}

		if (failSound == null) {
			try {
				failSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "fail.mp3");
			} catch (IOException e) {
			}
		}

		if (tinSound == null) {
			try {
				tinSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "tin.mp3");
			} catch (IOException e) {
			}
		}

		if (piedraSound == null) {
			try {
				piedraSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "piedra.mp3");
			} catch (IOException e) {
			}
		}

		if (rayoSound == null) {
			try {
				rayoSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "rayo.mp3");
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The first three fonts use fixed 512x512 atlases and unscaled sizes; the tutorial font and
	 * the big fonts scale with cameraScaleFactorX and take atlas sizes from calcularTexturaFont.
	 */
	private void loadFonts() {

		if (fontDefault == null) {
			ITexture fontDefaultAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// Bold default typeface at 60 pixels, antialiased, white.
			fontDefault = FontFactory.create(this.engine.getFontManager(), fontDefaultAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60f, true,
					Color.WHITE_ARGB_PACKED_INT);
			fontDefault.load();
		}

		if (fontDefaultSub == null) {
			ITexture fontDefaultSubAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// Same face at 50 pixels, given a packed black color constant.
			fontDefaultSub = FontFactory.create(this.engine.getFontManager(), fontDefaultSubAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 50f, true,
					Color.BLACK_ABGR_PACKED_INT);
			fontDefaultSub.load();
		}

		if (strokeFont == null) {
			ITexture strokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// White 60-pixel bold text with a 3-pixel black outline, not scaled.
			strokeFont = new StrokeFont(this.engine.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60f, true,
					Color.WHITE, 3f, Color.BLACK);
			strokeFont.load();
		}

		// Base atlas size for the scaled fonts, chosen from the camera width.
		int[] textureBaseSize = calcularTexturaFont();

		int textureSizeStrokeW = textureBaseSize[0];
		int textureSizeStrokeH = textureBaseSize[1];

		// The 150-pixel fonts get double the base in each direction; for a 720-wide camera the
		// base is 512x512, so these atlases are 1024x1024.
		int textureSizeBigStrokeW = textureBaseSize[0] * 2;
		int textureSizeBigStrokeH = textureBaseSize[1] * 2;

		if (strokeFontTutorial == null) {
			ITexture strokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), textureSizeStrokeW, textureSizeStrokeH,
					TextureOptions.BILINEAR);
			// Both the size and the outline scale; with a factor of 1.5 the font is 90 pixels with
			// a 4.5-pixel outline.
			strokeFontTutorial = new StrokeFont(this.engine.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60f
					* cameraScaleFactorX, true, Color.WHITE, 3f * cameraScaleFactorX, Color.BLACK);
			strokeFontTutorial.load();
		}

		if (bigStrokeFont == null) {
			ITexture bigStrokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), textureSizeBigStrokeW, textureSizeBigStrokeH,
					TextureOptions.BILINEAR);
			// Each big font loads the carbon.ttf asset at 150 pixels times the X scale with a
			// 5-pixel scaled stroke; the four big fonts differ only in their two fill colors and
			// their stroke color.
			bigStrokeFont = new GradientStrokeFont(this.engine.getFontManager(), bigStrokeFontTexture, Typeface.createFromAsset(activity.getAssets(),
					"fonts/carbon.ttf"), 150f * cameraScaleFactorX, true, new Color(1f, 0f, 0f), new Color(0.3f, 0f, 0f), 5f * cameraScaleFactorX,
					Color.WHITE);
			bigStrokeFont.load();
		}

		if (bigStrokeFontAzul == null) {
			ITexture bigStrokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), textureSizeBigStrokeW, textureSizeBigStrokeH,
					TextureOptions.BILINEAR);
			bigStrokeFontAzul = new GradientStrokeFont(this.engine.getFontManager(), bigStrokeFontTexture, Typeface.createFromAsset(activity.getAssets(),
					"fonts/carbon.ttf"), 150f * cameraScaleFactorX, true, new Color(0f, 0f, 1f), new Color(0f, 0f, 0.3f), 5f * cameraScaleFactorX,
					Color.WHITE);
			bigStrokeFontAzul.load();
		}

		if (bigStrokeFontAmarillo == null) {
			ITexture bigStrokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), textureSizeBigStrokeW, textureSizeBigStrokeH,
					TextureOptions.BILINEAR);
			// The yellow font gives the stroke an amber color instead of white.
			bigStrokeFontAmarillo = new GradientStrokeFont(this.engine.getFontManager(), bigStrokeFontTexture, Typeface.createFromAsset(activity.getAssets(),
					"fonts/carbon.ttf"), 150f * cameraScaleFactorX, true, new Color(1f, 1f, 0f), new Color(0.8f, 0.4f, 0f), 5f * cameraScaleFactorX, new Color(
					0.9f, 0.7f, 0));
			bigStrokeFontAmarillo.load();
		}

		if (bigStrokeFontNaranja == null) {
			ITexture bigStrokeFontTexture = new BitmapTextureAtlas(this.engine.getTextureManager(), textureSizeBigStrokeW, textureSizeBigStrokeH,
					TextureOptions.BILINEAR);
			bigStrokeFontNaranja = new GradientStrokeFont(this.engine.getFontManager(), bigStrokeFontTexture, Typeface.createFromAsset(activity.getAssets(),
					"fonts/carbon.ttf"), 150f * cameraScaleFactorX, true, new Color(0.8f, 0.6f, 0f), new Color(0.3f, 0.2f, 0f), 5f * cameraScaleFactorX,
					Color.WHITE);
			bigStrokeFontNaranja.load();
		}

	}

	/**
	 * Each field is unloaded and nulled only when its texture reports that it is loaded to
	 * hardware; a null field is rebuilt by the next loadSharedTextures.
	 */
	public void unloadSharedTextures() {
		if (background != null && background.getTexture().isLoadedToHardware()) {
			background.getTexture().unload();
			background = null;
		}
		if (botonAtras != null && botonAtras.getTexture().isLoadedToHardware()) {
			botonAtras.getTexture().unload();
			botonAtras = null;
		}
		if (botonSonido != null && botonSonido.getTexture().isLoadedToHardware()) {
			botonSonido.getTexture().unload();
			botonSonido = null;
		}
		if (botonAceptar != null && botonAceptar.getTexture().isLoadedToHardware()) {
			botonAceptar.getTexture().unload();
			botonAceptar = null;
		}
		if (botonCerrar != null && botonCerrar.getTexture().isLoadedToHardware()) {
			botonCerrar.getTexture().unload();
			botonCerrar = null;
		}
	}

	/**
	 * Frees the splash atlas through its regions, and loadSplashTextures recreates them on the
	 * next call.
	 */
	private void unloadSplashTextures() {
		if (splashBackground != null && splashBackground.getTexture().isLoadedToHardware()) {
			splashBackground.getTexture().unload();
			splashBackground = null;
		}
		if (splashLogo != null && splashLogo.getTexture().isLoadedToHardware()) {
			splashLogo.getTexture().unload();
			splashLogo = null;
		}
	}

	/**
	 * Frees the localized title and the five menu buttons, then the themed menu images.
	 */
	private void unloadMenuTextures() {
		if (tituloSprite != null && tituloSprite.getTexture().isLoadedToHardware()) {
			tituloSprite.getTexture().unload();
			tituloSprite = null;
		}
		// All five buttons sit on one atlas, so each one is checked separately and nulled only
		// while its texture still reports that it is loaded.
		for (int i = 0; i < boton.length; i++) {
			if (boton[i] != null && boton[i].getTexture().isLoadedToHardware()) {
				boton[i].getTexture().unload();
				boton[i] = null;
			}

		}
		unloadMenuTexturesSkinnedOnly();
	}

	/**
	 * Clears only the theme-folder menu regions, so a following loadMenuTextures rebuilds just
	 * these from the current theme.
	 */
	public void unloadMenuTexturesSkinnedOnly() {
		if (fondoOpciones != null && fondoOpciones.getTexture().isLoadedToHardware()) {
			fondoOpciones.getTexture().unload();
			fondoOpciones = null;
		}
		if (fondoEstadisticas != null && fondoEstadisticas.getTexture().isLoadedToHardware()) {
			fondoEstadisticas.getTexture().unload();
			fondoEstadisticas = null;
		}
		if (flechaTemaI != null && flechaTemaI.getTexture().isLoadedToHardware()) {
			flechaTemaI.getTexture().unload();
			flechaTemaI = null;
		}
		if (flechaTemaD != null && flechaTemaD.getTexture().isLoadedToHardware()) {
			flechaTemaD.getTexture().unload();
			flechaTemaD = null;
		}
	}

	/**
	 * Frees the themed board first, then the unthemed game regions.
	 */
	private void unloadGameTextures() {
		// getInstance() is this object, so this is a plain call on the same instance.
		getInstance().unloadGameTexturesSkinnedOnly();

		if (esferas != null && esferas.getTexture().isLoadedToHardware()) {
			esferas.getTexture().unload();
			esferas = null;
		}
		if (brilloTurnoActual != null && brilloTurnoActual.getTexture().isLoadedToHardware()) {
			brilloTurnoActual.getTexture().unload();
			brilloTurnoActual = null;
		}
		if (brilloNombre != null && brilloNombre.getTexture().isLoadedToHardware()) {
			brilloNombre.getTexture().unload();
			brilloNombre = null;
		}
		if (brilloWin != null && brilloWin.getTexture().isLoadedToHardware()) {
			brilloWin.getTexture().unload();
			brilloWin = null;
		}
		if (flechaTutorial != null && flechaTutorial.getTexture().isLoadedToHardware()) {
			flechaTutorial.getTexture().unload();
			flechaTutorial = null;
		}
		if (botonComodinPiedra != null && botonComodinPiedra.getTexture().isLoadedToHardware()) {
			botonComodinPiedra.getTexture().unload();
			botonComodinPiedra = null;
		}
		if (botonComodinRayo != null && botonComodinRayo.getTexture().isLoadedToHardware()) {
			botonComodinRayo.getTexture().unload();
			botonComodinRayo = null;
		}
		if (joker != null && joker.getTexture().isLoadedToHardware()) {
			joker.getTexture().unload();
			joker = null;
		}
		if (nube != null && nube.getTexture().isLoadedToHardware()) {
			nube.getTexture().unload();
			nube = null;
		}
		if (rayo != null && rayo.getTexture().isLoadedToHardware()) {
			rayo.getTexture().unload();
			rayo = null;
		}
		if (mira != null && mira.getTexture().isLoadedToHardware()) {
			mira.getTexture().unload();
			mira = null;
		}
	}

	/**
	 * Nulling both board regions makes loadGameTextures read them again from the current theme's
	 * folder.
	 */
	public void unloadGameTexturesSkinnedOnly() {
		if (tableroBack != null && tableroBack.getTexture().isLoadedToHardware()) {
			tableroBack.getTexture().unload();
			tableroBack = null;
		}
		if (tableroFront != null && tableroFront.getTexture().isLoadedToHardware()) {
			tableroFront.getTexture().unload();
			tableroFront = null;
		}
	}

	/**
	 * Public entry to the private unloadGameTextures.
	 */
	public void borrame() {
		unloadGameTextures();
	}

	/**
	 * Each handled sound is stopped before it is removed from the engine's sound manager, and the
	 * field is nulled so loadSounds reloads it.
	 */
	private void unloadSounds() {
		if (clickSound != null && clickSound.isLoaded()) {
			clickSound.stop();
			this.engine.getSoundManager().remove(clickSound);
			clickSound = null;
		}
		if (tocSound != null && tocSound.isLoaded()) {
			tocSound.stop();
			this.engine.getSoundManager().remove(tocSound);
			tocSound = null;
		}

	}

	/**
	 * Unloads the two plain default fonts and nulls their fields.
	 */
	private void unloadFonts() {
		if (fontDefault != null) {
			fontDefault.unload();
			fontDefault = null;
		}
		if (fontDefaultSub != null) {
			fontDefaultSub.unload();
			fontDefaultSub = null;
		}
	}

	/**
	 * The emitter is centered on the camera width, with y at 1.05 times the height, a width of 95
	 * percent and zero height; for a 720x1280 camera that is (360, 1344) and 684 pixels wide.
	 */
	private void cargarEmitterParticleSystem() {
		confetiEmitter = new RectangleParticleEmitter(getInstance().cameraAnchura / 2f, getInstance().cameraAltura * 1.05f, getInstance().cameraAnchura * 0.95f, 0);
	}

	/**
	 * Needs the confeti region and the emitter first; it emits 10 to 25 particles per second, with
	 * at most 150 alive at once.
	 */
	private void cargarSpriteParticleSystem() {
		confetiParticleSystem = new SpriteParticleSystem(confetiEmitter, 10, 25, 150, confeti, getEngine().getVertexBufferObjectManager());
		// Every particle lives exactly 5.5 seconds.
		confetiParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(5.5f, 5.5f));
		// Horizontal speed is random between -10 and 10 and vertical speed between -60 and -200,
		// both times the Y scale, so particles start moving down.
		confetiParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(getInstance().cameraScaleFactorY * -10, getInstance().cameraScaleFactorY * 10,
				getInstance().cameraScaleFactorY * -60, getInstance().cameraScaleFactorY * -200));
		// Random tint with red from 0.5 to 1, green from 0.2 to 1 and blue from 0.1 to 0.9.
		confetiParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.5f, 1.0f, 0.2f, 1.0f, 0.1f, 0.9f));
		// Random size from 0.6 to 1.2 times the Y scale.
		confetiParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(getInstance().cameraScaleFactorY * 0.6f, getInstance().cameraScaleFactorY * 1.2f));
		GravityParticleInitializer<Sprite> gravity = new GravityParticleInitializer<Sprite>();
		// A constant acceleration of -25 times the Y scale keeps the fall speeding up.
		gravity.setAccelerationY(getInstance().cameraScaleFactorY * -25f);
		confetiParticleSystem.addParticleInitializer(gravity);
		// Standard alpha blending, so the fading alpha below takes effect.
		confetiParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		// Alpha fades from 1 to 0.01 between 1.5 and 5.5 seconds, ending just as a particle
		// expires.
		confetiParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.5f, 5.5f, 1f, 0.01f));
		// Rotation goes from 0.8 to 360 degrees over six seconds, so a particle expires at 5.5
		// seconds before it finishes a full turn.
		confetiParticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.0f, 6.0f, 0.8f, 360f));
	}

	/**
	 * Reuses the existing system through reset when both parts exist; otherwise it builds the
	 * emitter and then the system that depends on it.
	 */
	public SpriteParticleSystem getParticleSystem() {
		if (confetiEmitter != null && confetiParticleSystem != null) {
			confetiParticleSystem.reset();
		} else {
			cargarEmitterParticleSystem();
			cargarSpriteParticleSystem();
		}
		return confetiParticleSystem;
	}

	/**
	 * Maps the camera width to a base font atlas size: 720 falls in the 801 band and gives
	 * 512x512, 1080 gives 1024x512, and anything over 2161 gives 2048x2048.
	 */
	private int[] calcularTexturaFont() {
		int[] texturaBase = { 512, 512 };
		if (this.cameraAnchura <= 541) {
			texturaBase[0] = 512;
			texturaBase[1] = 256;
		} else if (this.cameraAnchura <= 801) {
			texturaBase[0] = 512;
			texturaBase[1] = 512;
		} else if (this.cameraAnchura <= 1201) {
			texturaBase[0] = 1024;
			texturaBase[1] = 512;
		} else if (this.cameraAnchura <= 1601) {
			texturaBase[0] = 1024;
			texturaBase[1] = 1024;
		} else if (this.cameraAnchura <= 2161) {
			texturaBase[0] = 2048;
			texturaBase[1] = 1024;
		} else {
			texturaBase[0] = 2048;
			texturaBase[1] = 2048;
		}

		return texturaBase;
	}

	/**
	 * Needs a scene set on the engine; each call creates a new yellow font and counter and
	 * attaches another text to that scene.
	 */
	public void fps() {
		ITexture fontDefaultAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		Font fuente = FontFactory.create(this.engine.getFontManager(), fontDefaultAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60f
				* cameraScaleFactorX, true, Color.YELLOW_ARGB_PACKED_INT);
		fuente.load();

		final FPSCounter fpsCounter = new FPSCounter();
		getEngine().registerUpdateHandler(fpsCounter);

		// Placed at the horizontal center and 5 percent of the height; the capacity is the 12
		// characters of "FPS: XXXXXXX".
		final Text fpsText = new Text(getInstance().cameraAnchura / 2f, getInstance().cameraAltura * 0.05f, fuente, "FPS:", "FPS: XXXXXXX".length(), getEngine()
				.getVertexBufferObjectManager());
		getEngine().getScene().attachChild(fpsText);

		// Repeats every 0.05 seconds, twenty times a second.
		getEngine().getScene().registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// FPS with one decimal place
				int fps = (int) (fpsCounter.getFPS() * 10);
				// Truncates instead of rounding: 59.87 FPS becomes 598, which is shown as "59.8".
				String numero = Integer.valueOf(fps / 10).toString() + "." + Integer.valueOf(fps % 10).toString();
				fpsText.setText("FPS: " + numero);
			}
		}));

	}
}
