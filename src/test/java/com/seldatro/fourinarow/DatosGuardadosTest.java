/*
 * Round trip of saved settings. Out-of-range values in the GAME_USERDATA preferences are corrected
 * on start and written back. Changes made through UserData are in the preferences once the
 * activity is destroyed, and a new start applies the saved sound setting.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.menu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class DatosGuardadosTest {

	@Test
	public void losValoresFueraDeRangoSeCorrigenYLosAjustesSeGuardan() {
		final SharedPreferences guardados = RuntimeEnvironment.getApplication().getSharedPreferences("GAME_USERDATA", Context.MODE_PRIVATE);
		// commit writes at once, so the values are in place before the activity reads them; 7
		// rounds, theme 5, difficulty -3 and mode 9 each get corrected below.
		guardados.edit().putInt("rondas", 7).putInt("tema", 5).putInt("dificultad", -3).putInt("modo", 9).commit();

		Juego juego = Juego.arrancarHastaMenu();
		final UserData datos = UserData.getInstance();
		assertEquals(4, datos.getRondas());
		assertEquals(UserData.MADERA, datos.getTema());
		assertEquals(UserData.DIFICULTAD_MIN, datos.getDificultad());
		assertEquals(UserData.MODO_CLASICO, datos.getModoJuego());
		assertEquals(4, guardados.getInt("rondas", 0));
		assertEquals(0, guardados.getInt("tema", -1));

		datos.setSoundEnabled(false);
		datos.setNombre("Ana");
		datos.setRondas(3);
		datos.seleccionarTileFicha(7, true);
		datos.incrementarNPartidasVsCPU(UserData.MODO_JOKER, 1);
		datos.incrementarNVictoriasVsRival(UserData.MODO_COMODIN);
		// Destroying the activity ends this run, and the checks below read the preferences
		// directly.
		juego.controlador.pause().stop().destroy();

		// What a new start reads back.
		assertFalse(guardados.getBoolean("sonido", true));
		assertEquals("Ana", guardados.getString("nombre", null));
		assertEquals(3, guardados.getInt("rondas", 0));
		assertEquals(7, guardados.getInt("tile1", 0));
		// Joker mode against the CPU at difficulty 1 is counted under the key ending in
		// _joker_normal.
		assertEquals(1, guardados.getInt("nPartVsCPU_joker_normal", 0));
		assertEquals(1, guardados.getInt("nVictVsRival_comodin", 0));

		juego = Juego.arrancar();
		// Sound off was saved, so the master volume starts at 0 instead of the 1 seen on a fresh
		// start.
		assertEquals(0f, ResourceManager.getEngine().getSoundManager().getMasterVolume(), 0f);
		juego.esperar(2);
		assertSame(MainMenu.getInstance(), juego.escena());
	}
}
