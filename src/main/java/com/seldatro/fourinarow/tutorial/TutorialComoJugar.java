/*
 * Provides a game scene used as a fixed board for a tutorial. When shown, it swaps the sphere
 * sprites for a set of seven and paints a preset arrangement of pieces using the user's two tile
 * indices. It places four glow sprites on a winning diagonal and starts their modifiers, then
 * shows TutorialComoJugarLayer over the scene. Hiding clears the glow modifiers, and unloading
 * also releases the game resources.
 */
package com.seldatro.fourinarow.tutorial;

import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;

public class TutorialComoJugar extends ManagedGameScene {

	/**
	 * Number of spheres requested from cargarEsferas, which matches the highest esfera index (6)
	 * set in cambioManualTableroYEsferas.
	 */
	private static final int totalEsferasTuto = 7;
	
	@Override
	public void onLoadScene() {
		super.onLoadScene();
	}
	
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return super.onLoadingScreenLoadAndShown();
	}
	
	@Override
	public void onLoadingScreenUnloadAndHidden() {
		super.onLoadingScreenUnloadAndHidden();
	}

	@Override
	public void onShowScene() {
		super.onShowScene();
		// The current sphere sprites are detached before cargarEsferas runs, and esfera is read
		// again afterwards, so the next loop attaches whatever cargarEsferas left in the array.
		for(TiledSprite esfAnterior : this.esfera) {
			this.detachChild(esfAnterior);
		}
		
		this.cargarEsferas(totalEsferasTuto);
		
		for(TiledSprite esfTuto : this.esfera) {
			this.attachChild(esfTuto);
		}
		
		// This runs after the spheres are attached, because it sets tiles on esfera[0] to
		// esfera[6].
		this.cambioManualTableroYEsferas();
		SceneManager.getInstance().showLayer(TutorialComoJugarLayer.getInstance(), false, false, false);
	}

	@Override
	public void onHideScene() {
		super.onHideScene();
		// This clears the modifiers that registrarModificadorBrilloWin started in onShowScene, so
		// they stop while the scene is hidden; showing the scene again registers them anew.
		this.brilloWin[0].clearEntityModifiers();
		this.brilloWin[1].clearEntityModifiers();
		this.brilloWin[2].clearEntityModifiers();
		this.brilloWin[3].clearEntityModifiers();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
		// Game resources are released after the superclass unload.
		ResourceManager.unloadGameResources();

	}
	
	/**
	 * Sets the board's tiles from the user's two tile indices: spheres 0–3 get tile1, spheres 5–6
	 * get tile2, and sphere 4 is left untouched. The first ficha index follows the column
	 * comments, and the second index is the row. The cells [2][1], [3][2], [4][3] and [5][4] all
	 * get tile1, which forms the diagonal that the glows mark.
	 */
	private void cambioManualTableroYEsferas() {
		final int tile1 = UserData.getInstance().getTile1();
		final int tile2 = UserData.getInstance().getTile2();
		
		// Cambio esferas
		this.esfera[0].setCurrentTileIndex(tile1);
		this.esfera[1].setCurrentTileIndex(tile1);
		this.esfera[2].setCurrentTileIndex(tile1);
		this.esfera[3].setCurrentTileIndex(tile1);
		this.esfera[5].setCurrentTileIndex(tile2);
		this.esfera[6].setCurrentTileIndex(tile2);
		
		// Ficha columna 1
		this.ficha[1][0].setCurrentTileIndex(tile2);
		
		// Ficha columna 2
		this.ficha[2][0].setCurrentTileIndex(tile1);
		this.ficha[2][1].setCurrentTileIndex(tile1);
		this.ficha[2][2].setCurrentTileIndex(tile2);
			
		// Ficha columna 3
		this.ficha[3][0].setCurrentTileIndex(tile2);
		this.ficha[3][1].setCurrentTileIndex(tile2);
		this.ficha[3][2].setCurrentTileIndex(tile1);
		
		// Ficha columna 4
		this.ficha[4][0].setCurrentTileIndex(tile1);
		this.ficha[4][1].setCurrentTileIndex(tile2);
		this.ficha[4][2].setCurrentTileIndex(tile1);
		this.ficha[4][3].setCurrentTileIndex(tile1);
		
		// Ficha columna 5
		this.ficha[5][0].setCurrentTileIndex(tile2);
		this.ficha[5][1].setCurrentTileIndex(tile1);
		this.ficha[5][2].setCurrentTileIndex(tile2);
		this.ficha[5][3].setCurrentTileIndex(tile2);
		this.ficha[5][4].setCurrentTileIndex(tile1);
		
		// Ficha columna 6
		this.ficha[6][0].setCurrentTileIndex(tile2);
		this.ficha[6][1].setCurrentTileIndex(tile1);
		
		
		// Visibilidad fichas
		// Ficha columna 1
		this.ficha[1][0].setVisible(true);
		
		// Ficha columna 2
		this.ficha[2][0].setVisible(true);
		this.ficha[2][1].setVisible(true);
		this.ficha[2][2].setVisible(true);
			
		// Ficha columna 3
		this.ficha[3][0].setVisible(true);
		this.ficha[3][1].setVisible(true);
		this.ficha[3][2].setVisible(true);
		
		// Ficha columna 4
		this.ficha[4][0].setVisible(true);
		this.ficha[4][1].setVisible(true);
		this.ficha[4][2].setVisible(true);
		this.ficha[4][3].setVisible(true);
		
		// Ficha columna 5
		this.ficha[4][0].setVisible(true);
		this.ficha[5][0].setVisible(true);
		this.ficha[5][1].setVisible(true);
		this.ficha[5][2].setVisible(true);
		this.ficha[5][3].setVisible(true);
		this.ficha[5][4].setVisible(true);
		
		// Ficha columna 6
		this.ficha[6][0].setVisible(true);
		this.ficha[6][1].setVisible(true);
		
		// Cambio brillo inicial
		this.brilloWin[0].setPosition(getCoordenadaX(2), getCoordenadaY(1));
		this.brilloWin[1].setPosition(getCoordenadaX(3), getCoordenadaY(2));
		this.brilloWin[2].setPosition(getCoordenadaX(4), getCoordenadaY(3));
		this.brilloWin[3].setPosition(getCoordenadaX(5), getCoordenadaY(4));
		
		this.registrarModificadorBrilloWin(0);
		this.registrarModificadorBrilloWin(1);
		this.registrarModificadorBrilloWin(2);
		this.registrarModificadorBrilloWin(3);
		
	}
}
