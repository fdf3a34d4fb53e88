/*
 * A singleton tutorial overlay with four one-paragraph pages that share one text height, box
 * position, box height and next-button position. On top of the base layer it adds an arrow near
 * the top that bounces on pages 0 and 2 and fades in and out with the page. On pages 1 and 2 it
 * also drives the wildcard buttons of the running scene, when that scene is a ModosConComodines.
 * The base TutorialLayer calls these overridden hooks, so each override calls super first to keep
 * the shared box, text and button.
 */
package com.seldatro.fourinarow.tutorial;

import android.graphics.PointF;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.game.ModosConComodines;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class TutorialUsarComodinesLayer extends TutorialLayer {

	
	/**
	 * Seconds for each half of the bounce, so one full up-and-down takes 0.7 seconds.
	 */
	private static final float duracionSubidaBajadaFlecha = 0.35f;

	
	
	/*Modificadores*/
	private MoveYModifier flechaSube;
	private MoveYModifier flechaBaja;
	private LoopEntityModifier loopFlechaVertical;
	
	/*Sprite*/
	private Sprite flecha;

	
	
	
	
	/*SINGLETON*/
	private static TutorialUsarComodinesLayer INSTANCE = new TutorialUsarComodinesLayer();

	/**
	 * Always the same eagerly created instance, so its fields persist between shows.
	 */
	public static TutorialUsarComodinesLayer getInstance() {
		return INSTANCE;
	}

	/*Inicializar los números de páginas y sub-páginas*/
	@Override
	protected void inicializarPaginasYSubPaginas() {
		// Número de páginas que hay
		nPaginas = 4;
		// Inicializar el array que tiene el número de párrafos de cada página
		parrafos = new int[nPaginas];
		for (int i = 0; i < nPaginas; i++) {
			// Each page has exactly one paragraph, which is why only index [i][0] is filled below.
			parrafos[i] = 1;
		}
	}

	@Override
	protected void inicializarRestoConstantes() {
		final float alturaPantalla = ResourceManager.getInstance().cameraAltura;
		
		cuadroUnico = true;
		
		
		
		//String Descripciones
		cadena[0][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialUsarComodines1);
		cadena[1][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialUsarComodines2);
		cadena[2][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialUsarComodines3);
		cadena[3][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialUsarComodines4);
		
		//Altura f respecto de la pantalla del centro del texto
		yTexto[0][0] = 0.5f * alturaPantalla;
		yTexto[1][0] = yTexto[0][0];
		yTexto[2][0] = yTexto[0][0];
		yTexto[3][0] = yTexto[0][0];
		
		//Altura f respecto de la pantalla del centro del cuadro que contiene el texto
		yCuadro[0][0] = 0.43f * alturaPantalla;
		yCuadro[1][0] = yCuadro[0][0];
		yCuadro[2][0] = yCuadro[0][0];
		yCuadro[3][0] = yCuadro[0][0];
		
		//Altura f respecto de la pantalla de la altura del cuadro que contiene el texto
		alturaCuadro[0][0] = 0.6f * alturaPantalla;
		alturaCuadro[1][0] = alturaCuadro[0][0];
		alturaCuadro[2][0] = alturaCuadro[0][0];
		alturaCuadro[3][0] = alturaCuadro[0][0];
		
		//Posicion del boton de siguiente
		posicionBoton[0] = new PointF(xCentro*1.25f, yCuadro[0][0]*0.6f);
		posicionBoton[1] = posicionBoton[0];
		posicionBoton[2] = posicionBoton[0];
		posicionBoton[3] = posicionBoton[0];

	}

	@Override
	protected void cargarEntidades() {

		super.cargarEntidades();
		
		
		//flecha
		this.flecha = new Sprite(
				xCentro, 
				ResourceManager.getInstance().cameraAltura * 0.76f, 
				ResourceManager.flechaTutorial,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.flecha.setScale(ResourceManager.getInstance().cameraScaleFactorY);
	}
	
	@Override
	protected void cargarModificadores() {
		super.cargarModificadores();

		// The arrow's top and bottom positions; the bottom matches the start y given in
		// cargarEntidades.
		final float yArribaFlecha = ResourceManager.getInstance().cameraAltura * 0.824f;
		final float yAbajoFlecha = ResourceManager.getInstance().cameraAltura * 0.76f;
		
		// FLECHA - subir
		flechaSube = new MoveYModifier(duracionSubidaBajadaFlecha, yAbajoFlecha, yArribaFlecha);
		// FLECHA - bajar
		flechaBaja = new MoveYModifier(duracionSubidaBajadaFlecha, yArribaFlecha, yAbajoFlecha);
		// Rises then falls, repeating with no end until the modifiers are cleared.
		loopFlechaVertical = new LoopEntityModifier(new SequenceEntityModifier(flechaSube, flechaBaja));
	}
	
	@Override
	protected void attachearEntidades() {
		super.attachearEntidades();
		this.attachChild(flecha);
	}
	
	
	@Override
	protected int contarElementosQueRegistranEntradaSalidaGeneral(int pag) {
		int contador = super.contarElementosQueRegistranEntradaSalidaGeneral(pag);
		// On pages 0 and 2 the arrow is counted as one more element, because those are the pages
		// where it gets the entrada and salida modifiers.
		if (pag == 0 || pag == 2 ) {contador++;}
		return contador;
	}

	@Override
	protected void registrarModificadoresEntrada(int pag) {
		// FLECHAS
		if (pag == 0) {flecha.registerEntityModifier(loopFlechaVertical);}
		// If the arrow already holds two modifiers, the shared entrada is removed first, so the
		// registration below does not add it a second time.
		if (flecha.getEntityModifierCount() == 2) {flecha.unregisterEntityModifier(entrada);}
		// Mensaje General
		super.registrarModificadoresEntrada(pag);
		if (pag == 0 || pag == 2) {flecha.registerEntityModifier(entrada);}
	}
	
	@Override
	protected void registrarModificadoresSalida(int pag) {
		// Mensaje General
		super.registrarModificadoresSalida(pag); 
		// FLECHAS
		if (pag == 0 || pag == 2 ) {flecha.registerEntityModifier(salida);}
	}
	
	@Override
	protected void mostrarPagina(int pag) {
		super.mostrarPagina(pag);
		Scene escena = ResourceManager.getEngine().getScene();
		switch (pag) {
		case 1:
			// The button effects apply only when the engine's current scene is a
			// ModosConComodines.
			if (escena instanceof ModosConComodines) {
				((ModosConComodines)escena).botonComodinPiedra.registerEntityModifier(((ModosConComodines)escena).latido);
			}
			break;
		case 2:
			// On page 2 the heartbeat is stopped and the stone button's scale is reset to 1, then
			// both buttons are switched to tile 1.
			if (escena instanceof ModosConComodines) {
				((ModosConComodines)escena).botonComodinPiedra.clearEntityModifiers();
				((ModosConComodines)escena).botonComodinPiedra.setScale(1f);
				((ModosConComodines)escena).botonComodinPiedra.setCurrentTileIndex(1);
				((ModosConComodines)escena).botonComodinRayo.setCurrentTileIndex(1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void ocultarTodo() {
		super.ocultarTodo();
		this.flecha.setVisible(false);
		// Clearing the modifiers also drops the bounce loop, so it must be registered again on
		// page 0.
		this.flecha.clearEntityModifiers();
	}
	
	@Override
	protected void visibilidadElementosPaginaActual(boolean visible) {
		super.visibilidadElementosPaginaActual(visible);
		// The arrow shows only on pages 0 and 2, and only when the page is being made visible; in
		// every other case it is hidden.
		if ((paginaActual == 0 || paginaActual == 2)&visible) {
			flecha.setVisible(visible);
		} else {
			flecha.setVisible(false);
		}
	}

	@Override
	protected void mostrarEntidadesAlpha100() {
		super.mostrarEntidadesAlpha100();
		// Puts the arrow back to full opacity along with the base entities.
		flecha.setAlpha(1f);
	}
}
