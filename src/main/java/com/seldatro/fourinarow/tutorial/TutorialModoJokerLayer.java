/*
 * Supplies the three-page Joker tutorial to TutorialLayer: page and paragraph counts, texts,
 * vertical positions, box heights and button spots, each scaled by the camera height or width. It
 * also ties page changes to the scene's joker. Page 1 zooms it and turns its shine on; page 2
 * turns the shine off and shrinks it to scale 0.
 */
package com.seldatro.fourinarow.tutorial;

import android.graphics.PointF;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.scene.Scene;

public class TutorialModoJokerLayer extends TutorialLayer {
	
	public static TutorialModoJokerLayer INSTANCE = new TutorialModoJokerLayer();
	
	public static TutorialModoJokerLayer getInstance() {
		
        return INSTANCE;
	}
	
	@Override
	protected void inicializarPaginasYSubPaginas(){
		// The base sizes every per-page array from parrafos right after this, so these counts must
		// match the cadena, yTexto, yCuadro and alturaCuadro entries set below.
		nPaginas = 3;
		parrafos = new int[nPaginas];
		parrafos[0] = 1;	//1º pág: un párrafo
		parrafos[1] = 2;	//2º pág: 2 párrafos
		parrafos[2] = 1;
	}
	
	@Override
	protected void inicializarRestoConstantes(){
		float alturaPantalla = ResourceManager.getInstance().cameraAltura;

		
		//cadenas de caracteres:
		cadena[0][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialModoJoker1);
		cadena[1][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialModoJoker2a);
		cadena[1][1] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialModoJoker2b);
		cadena[2][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialModoJoker3);
		
		//posiciones y
		yTexto[0][0] = 0.57f*alturaPantalla;
		yTexto[1][0] = 0.79f*alturaPantalla;
		yTexto[1][1] = 0.22f*alturaPantalla;
		yTexto[2][0] = yTexto[0][0];
		
		yCuadro[0][0] = 0.5f*alturaPantalla;
		// A positive y or height makes the base build a black box with gradients for that
		// paragraph.
		yCuadro[1][0] = yTexto[1][0];
		yCuadro[1][1] = yTexto[1][1];
		yCuadro[2][0] = yCuadro[0][0];
		
		alturaCuadro[0][0] = 0.75f*alturaPantalla;
		alturaCuadro[1][0] = 0.2f*alturaPantalla;
		alturaCuadro[1][1] = 0.18f*alturaPantalla;
		alturaCuadro[2][0] = alturaCuadro[0][0];
		
		// Index 0 places textoSiguiente at creation and index 2 (nPaginas-1) places textoVolver.
		// activarBotonContinuar later moves both to the current page's point.
		posicionBoton[0] = new PointF(xCentro*1.2f, alturaPantalla*0.25f);
		posicionBoton[1] = new PointF(anchuraPantalla*0.66f, 0.36f*alturaPantalla);
		posicionBoton[2] = new PointF(anchuraPantalla*0.70f, alturaPantalla*0.25f);
	}
	
	@Override
	protected void mostrarPagina(int p) {
		// The super call sets paginaActual and starts the entry fade before the joker is changed.
		// The instanceof checks skip the joker steps when another scene is active.
		super.mostrarPagina(p);
		Scene escena = ResourceManager.getEngine().getScene();
		
		switch(p) {
			case 1: {
				if(escena instanceof ModoJoker) {
					((ModoJoker)escena).joker.setScale(ModoJoker.maxZoomJoker);
					((ModoJoker)escena).activarEfectoShineJoker(true);
				}
			} break;
			case 2: {
				if(escena instanceof ModoJoker) {
					((ModoJoker)escena).activarEfectoShineJoker(false);
					((ModoJoker)escena).joker.setScale(0);
				}
			} break;
			default: {
				
			} break;
		}
	}
}
