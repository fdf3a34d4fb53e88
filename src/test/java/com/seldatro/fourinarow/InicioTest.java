/*
 * Start-up checks. They cover the camera and view sizes on a 360x592dp xhdpi screen and the splash
 * giving way to the main menu between 1.4 and 1.9 seconds. They also cover the banner ad's loading
 * and visibility through the activity's life, and an FPS counter that reads near 60.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldatro.fourinarow.managers.AdManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.splash.Splash;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class InicioTest {

	@Test
	public void elSplashDaPasoAlMenuPrincipalConSusCincoBotones() {
		final Juego juego = Juego.arrancar();
		// At xhdpi one dp is two pixels, so 360x592dp gives a 720x1184 camera.
		assertEquals(720f, juego.actividad.cameraAnchura, 0f);
		assertEquals(1184f, juego.actividad.cameraAltura, 0f);
		// Fullscreen with no title bar: the render view has the whole window.
		assertEquals(1184, juego.actividad.findViewById(R.id.game_rendersurfaceview).getHeight());
		assertSame(Splash.getInstance(), juego.escena());
		assertEquals(1f, ResourceManager.getEngine().getSoundManager().getMasterVolume(), 0f);

		// After 1.4 s the splash is still shown; 0.5 s more and the menu is up.
		juego.esperar(1.4);
		assertSame(Splash.getInstance(), juego.escena());

		juego.esperar(0.5);
		final MainMenu menu = MainMenu.getInstance();
		assertSame(menu, juego.escena());
		assertEquals(5, menu.getTouchAreas().size());
		// Title plus the five buttons.
		assertEquals(6, menu.getChildCount());
		assertTrue(AdManager.banner.isLoading());
		assertEquals(View.VISIBLE, AdManager.banner.getVisibility());
	}

	@Test
	public void elBannerSePideAlEmpezarYSigueElCicloDeLaActividad() {
		final Juego juego = Juego.arrancar();
		assertSame(juego.actividad.findViewById(R.id.adView), AdManager.banner);
		assertTrue(AdManager.banner.isLoading());
		// The banner starts loading at once but stays hidden until the splash has gone.
		assertEquals(View.GONE, AdManager.banner.getVisibility());
		juego.esperar(2);
		assertEquals(View.VISIBLE, AdManager.banner.getVisibility());

		// Pause and resume keep the request going; destroying the activity stops it.
		juego.controlador.pause().resume();
		assertTrue(AdManager.banner.isLoading());
		juego.controlador.pause().stop().destroy();
		assertFalse(AdManager.banner.isLoading());
	}

	@Test
	public void elContadorDeFPSMuestraLosFotogramasPorSegundo() {
		final Juego juego = Juego.arrancarHastaMenu();
		final Scene escena = juego.escena();
		ResourceManager.getInstance().fps();
		// fps() is expected to add its text as the scene's last child.
		final Text fps = (Text) escena.getChildByIndex(escena.getChildCount() - 1);
		juego.esperar(0.5);
		final String texto = fps.getText().toString();
		assertTrue(texto, texto.startsWith("FPS: "));
		// substring(5) skips the five characters of "FPS: ".
		final float valor = Float.parseFloat(texto.substring(5));
		// The engine updates every 1/60 s.
		assertTrue(texto, valor > 55 && valor < 65);
	}
}
