/*
 * Defines a three-page tutorial layer shown over TutorialComoJugar. It fills the tables inherited
 * from TutorialLayer with page counts, paragraphs per page, strings, text and box heights, and
 * button positions. It also adds an arrow sprite that moves differently on each page: it bobs
 * vertically on page 0, moves diagonally on page 1 and moves horizontally on page 2. Each override
 * calls the superclass version and then applies the same step to the arrow, so the arrow enters,
 * exits, hides and fades with the parent's elements.
 */
package com.seldatro.fourinarow.tutorial;

import android.graphics.PointF;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class TutorialComoJugarLayer extends TutorialLayer {
	//--------------------------------------------------------------------------------------------
	//CONSTANTES
	//--------------------------------------------------------------------------------------------
	private static final float duracionSubidaBajadaFlecha = 0.35f;
	
	//--------------------------------------------------------------------------------------------
	//ATRIBUTOS
	//--------------------------------------------------------------------------------------------
	public static TutorialComoJugarLayer INSTANCE = new TutorialComoJugarLayer();
	
	private Sprite flecha;
	private MoveYModifier flechaSube,flechaBaja;
	private MoveXModifier flechaDer, flechaIzq;
	private MoveModifier flechaNE, flechaSO;
	
	private LoopEntityModifier loopFlechaVertical, loopFlechaHorizontal, loopFlechaDiagonal;
	
	/**
	 * The diagonal runs from 69.5% of the width and 62.5% of the height to 28% and 43%.
	 */
	private final float xColumnaInicial = anchuraPantalla*0.695f;
	private final float yFilaInicial = ResourceManager.getInstance().cameraAltura*0.625f;
	
	private final float xColumnaFinal = anchuraPantalla*0.280f;
	private final float yFilaFinal = ResourceManager.getInstance().cameraAltura*0.430f;

	//--------------------------------------------------------------------------------------------
	//CONSTRUCTOR
	//--------------------------------------------------------------------------------------------
	public static TutorialComoJugarLayer getInstance() {
		return INSTANCE;
	}

	//--------------------------------------------------------------------------------------------
	//MÉTODOS
	//--------------------------------------------------------------------------------------------
	protected void inicializarPaginasYSubPaginas() {
		// parrafos[p] is the number of paragraphs on page p; the values 1, 2 and 2 match the
		// cadena entries filled in below.
		nPaginas = 3;
		parrafos = new int[nPaginas];
		
		parrafos[0] = 1;
		parrafos[1] = 2;
		parrafos[2] = 2;
	}
	
	protected void inicializarRestoConstantes() {
		float alturaPantalla = ResourceManager.getInstance().cameraAltura;
		
		// cadena is indexed by page and then by paragraph.
		cadena[0][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialComoJugar1);
		cadena[1][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialComoJugar2a);
		cadena[1][1] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialComoJugar2b);
		cadena[2][0] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialComoJugar3a);
		cadena[2][1] = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialComoJugar3b);
		
		yTexto[0][0] = 0.47f*alturaPantalla;
		yTexto[1][0] = 0.79f*alturaPantalla;
		yTexto[1][1] = 0.22f*alturaPantalla;
		yTexto[2][0] = 0.74f*alturaPantalla;
		yTexto[2][1] = 0.5f*alturaPantalla;

		yCuadro[0][0] = 0.43f*alturaPantalla;
		// On page 1, each box is centred on the height of its own text.
		yCuadro[1][0] = yTexto[1][0];
		yCuadro[1][1] = yTexto[1][1];
		yCuadro[2][0] = 0.55f*alturaPantalla;
		// The second paragraph of page 2 gets a box with zero y and zero height.
		yCuadro[2][1] = 0.0f;
		
		alturaCuadro[0][0] = 0.6f*alturaPantalla;
		alturaCuadro[1][0] = 0.2f*alturaPantalla;
		alturaCuadro[1][1] = 0.18f*alturaPantalla;
		alturaCuadro[2][0] = 0.66f*alturaPantalla;
		alturaCuadro[2][1] = 0.0f;
		
		//Posicion del boton en cada una de las paginas
		posicionBoton[0] = new PointF(xCentro*1.2f, yCuadro[0][0]*0.6f);
		posicionBoton[1] = new PointF(anchuraPantalla*0.66f, ResourceManager.getInstance().cameraAltura*0.36f);
		posicionBoton[2] = new PointF(anchuraPantalla*0.70f, ResourceManager.getInstance().cameraAltura*0.35f);
	}
	
	protected void cargarEntidades() {
		super.cargarEntidades();
		
		// This starting position is temporary, because registrarModificadoresEntrada repositions
		// the arrow for every page.
		flecha = new Sprite(ManagedGameScene.x1, ManagedGameScene.y1-ResourceManager.flechaTutorial.getHeight(), 
				ResourceManager.flechaTutorial, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flecha.setScale(ResourceManager.getInstance().cameraScaleFactorY);
		
	}
	
	protected void cargarModificadores() {
		super.cargarModificadores();

		//Flechas modifiers
		// Arriba-abajo tabla
		flechaSube = new MoveYModifier(duracionSubidaBajadaFlecha,ManagedGameScene.y1*0.80f,ManagedGameScene.y1*0.88f);
		flechaBaja = new MoveYModifier(duracionSubidaBajadaFlecha,ManagedGameScene.y1*0.88f,ManagedGameScene.y1*0.80f);
		// With no loop count, LoopEntityModifier repeats the sequence continuously until it is
		// cleared.
		loopFlechaVertical = new LoopEntityModifier(new SequenceEntityModifier(flechaSube,flechaBaja));
		
		// Diagonal
		flechaNE = new MoveModifier(duracionSubidaBajadaFlecha*2.5f,xColumnaInicial,yFilaInicial,xColumnaFinal,yFilaFinal);
		flechaSO = new MoveModifier(duracionSubidaBajadaFlecha*2.5f,xColumnaFinal,yFilaFinal,xColumnaInicial,yFilaInicial);
		loopFlechaDiagonal = new LoopEntityModifier(new SequenceEntityModifier(flechaNE,flechaSO));
		
		// Izquierda-derecha
		float xExtremoI = anchuraPantalla*0.125f;
		float xExtremoD = anchuraPantalla*0.500f;
		
		flechaIzq = new MoveXModifier(0.70f,xExtremoD,xExtremoI);
		flechaDer = new MoveXModifier(0.70f,xExtremoI,xExtremoD);
		loopFlechaHorizontal = new LoopEntityModifier(new SequenceEntityModifier(flechaIzq,flechaDer));	
	}
	
	protected void attachearEntidades() {
		super.attachearEntidades();
		
		//Flecha
		this.attachChild(flecha);	
	}
	
	@Override
	protected int contarElementosQueRegistranEntradaSalidaGeneral(int pag) {
		// Adds one for the arrow, because it registers the entrada and salida modifiers below in
		// addition to the parent's elements.
		return super.contarElementosQueRegistranEntradaSalidaGeneral(pag) + 1;
	}
	
	@Override
	protected void registrarModificadoresEntrada(int pag) {
		// Clearing first removes the previous page's loop and any exit modifier still running, so
		// two loops never move the arrow at once.
		flecha.clearEntityModifiers();
		super.registrarModificadoresEntrada(pag);
		
		switch(pag) {
			case 0:	//Flechas vertical arriba debajo tabla			
				// Each page sets its own start point and rotation (0, 135 and 180 degrees) before
				// starting its loop.
				flecha.setPosition(ManagedGameScene.x1, ManagedGameScene.y1*0.80f);
				flecha.setRotation(0);
				flecha.registerEntityModifier(loopFlechaVertical);
				break;
				
			case 1:	//Flecha en diagonal NE - SO			
				flecha.setPosition(xColumnaInicial, yFilaInicial);
				flecha.setRotation(135);
				flecha.registerEntityModifier(loopFlechaDiagonal);
				break;
				
			case 2:	//Flecha en horizontal I-D			
				flecha.setPosition(ManagedGameScene.xEsfera[3], ResourceManager.getInstance().cameraAltura*0.25f);
				flecha.setRotation(180);
				flecha.registerEntityModifier(loopFlechaHorizontal);
				break;
				
		}
		// The entrance modifier runs alongside the page's loop.
		flecha.registerEntityModifier(entrada); 
	}	
	
	@Override
	protected void registrarModificadoresSalida(int pag) {
		super.registrarModificadoresSalida(pag);
		// The arrow's loop is not cleared here, so it keeps moving during the exit until the next
		// entrance clears it.
		flecha.registerEntityModifier(salida); 
	}
	
	@Override
	protected void ocultarTodo() {
		super.ocultarTodo();
		flecha.setVisible(false);
	}
	
	@Override
	protected void visibilidadElementosPaginaActual(boolean visible) {
		super.visibilidadElementosPaginaActual(visible);
		// The arrow's visibility follows the current page's elements.
		flecha.setVisible(visible);
	}

	@Override
	protected void mostrarEntidadesAlpha100() {
		// Capa de fondo
		super.mostrarEntidadesAlpha100();
		
		//Flecha
		flecha.setAlpha(1.0f);
	}
}
