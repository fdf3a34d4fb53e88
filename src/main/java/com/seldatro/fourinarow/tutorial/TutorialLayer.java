package com.seldatro.fourinarow.tutorial;

import android.graphics.PointF;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Base for paged tutorial overlays: subclasses fill page counts, strings and positions, and this
 * class builds, fades and pages through them, one "next" button per page and "back" on the last.
 */
public abstract class TutorialLayer extends ManagedLayer{

	//definición de las constantes propias
	protected static final float alphaCuadro = 0.7f;								//alpha del cuadro negro
	protected static final float duracionFade = 0.4f;
	protected static final float xCentro = ResourceManager.getInstance().cameraAnchura/2.0f;
	protected static final float anchuraPantalla = ResourceManager.getInstance().cameraAnchura;
	/**
	 * Gradient strip height is 2.5% of the camera height; e.g. with a camera height of 800 it is
	 * 20 units above and below each black box.
	 */
	private static final float alturaGradiente = 0.025f*ResourceManager.getInstance().cameraAltura;	//altura del gradiente
	
	
	//definición de las variables para texto 
	protected int nPaginas;							//es el número de páginas del tutorial
	/**
	 * Indexed [page][subpage]; every per-subpage array has parrafos[p] entries for page p.
	 */
	protected String[][] cadena;					//p:pagina, p.c.: pagina y cuadro, s:strings
	protected float[][] yTexto, yCuadro;			//aquí ponemos la y de cada texto, de cada cuadro (y zonas al rededor)
	protected int[] parrafos;						//número de subpágina (cuadro+texto) de cada página
	protected PointF[] posicionBoton;				//aquí guardamos donde van los botones "siguiente y volver"
	protected float[][] alturaCuadro;
	
	
	//definición de las variables para sprites.
	protected Rectangle cuadro1;					//es el cuadro negro de los tutoriales. Sólo hay uno.
	/**
	 * A null entry means that subpage has no black box and no gradients.
	 */
	protected Rectangle[][] cuadro;					//un cuadro negro por p.s (página/subpágina)
	protected Gradient gradienteSuperior1, gradienteInferior1;	//gradiente semitransparente de conexión entre el cuadro y el resto del juego
	protected Gradient[][] gradienteSuperior;			//un gradiente por p.s.
	protected Gradient[][] gradienteInferior;
	protected Text[][] texto;						//un text por p.s.
	protected Text textoSiguiente, textoVolver;		//es el texto que pondrá en el cuadro de modo que se muestre  en cada pantalla.
	protected Rectangle botonContinuar;				//es el boton que aparece en la pantalla (y carga el siguiente cuadro)
	
	//definición de las variables para modificadores.
	protected boolean cuadroUnico = false;
	protected AlphaModifier entrada, salida;		//son los modificadores de entrada y salida de los textos de la página actual
	protected AlphaModifier entradaCuadro, salidaCuadro;	//son los modificadores para el cuadro (que se fade hasta 0,7). Sólo se usan si no es cuadro único.
	/**
	 * Set true only when an entry fade finishes and false when an exit fade starts, so taps during
	 * a transition are ignored.
	 */
	private boolean botonActivado = false;			//essta variable evita que se pueda pulsar varias veces el botón durante una entrada o salida
	
	//definición de las variables propias de esta clase
	protected int paginaActual = 0;					//es la página que se está visualizando

	
	//métodos para inicializar los sprites y modificadores----------------------------------------------
	
	private void inicializarArrays(){
		// nPaginas and parrafos must already be set by inicializarPaginasYSubPaginas, or these
		// sizes are wrong.
		cadena = new String[nPaginas][];
		yTexto = new float[nPaginas][];
		yCuadro = new float[nPaginas][];
		alturaCuadro = new float[nPaginas][];
		posicionBoton = new PointF[nPaginas];
		cuadro = new Rectangle[nPaginas][];
		gradienteSuperior = new Gradient[nPaginas][];
		gradienteInferior = new Gradient[nPaginas][];
		texto = new Text[nPaginas][];

		// Inner arrays are sized by parrafos[p]; later loops over cuadro[p].length rely on every
		// per-page array having that same length.
		for (int p=0; p<nPaginas; p++){
			cadena[p] = new String[parrafos[p]];
			yTexto[p] = new float[parrafos[p]];
			yCuadro[p] = new float[parrafos[p]];
			alturaCuadro[p] = new float[parrafos[p]];
			cuadro[p] = new Rectangle[parrafos[p]];
			gradienteSuperior[p] = new Gradient[parrafos[p]];
			gradienteInferior[p] = new Gradient[parrafos[p]];
			texto[p] = new Text[parrafos[p]];
		}
	}
	
	
	@Override
	public void onLoadLayer() {
		//Aquí cargos los recursos de las clases hijas fundamentales. Todo se hace aquí separado (aunque pueden llamarse entre si también) para no tener desordenado el código
		
		//inicilización de listas, arrays y constantes

		inicializarPaginasYSubPaginas();
		// Order matters: arrays need the page counts, constants fill the arrays, and the button
		// reads posicionBoton[0] and posicionBoton[nPaginas-1].
		inicializarArrays();
		inicializarRestoConstantes();

		cargarBotonContinuar();
		
		//inicialización de sprites
		cargarEntidades();
		
		//creación de modificadores de movimiento
		cargarModificadores();

		//añadir todas las entidades a la capa.
		attachearEntidades();
	}
	
	/**
	 * Must set nPaginas and parrafos; nPaginas below 1 breaks the button creation.
	 */
	protected abstract void inicializarPaginasYSubPaginas();
	
	/**
	 * Must fill cadena, yTexto, yCuadro, alturaCuadro and every posicionBoton entry; a null
	 * position throws when the button is created or moved.
	 */
	protected abstract void inicializarRestoConstantes();
	
	
	@Override
	public void onShowLayer() {
		// Always restarts from page 0 with everything hidden, whatever page was showing when the
		// layer was last hidden.
		ocultarTodo();
		mostrarPagina(0);
	}

	@Override
	public void onHideLayer() {
		ocultarTodo();
	}

	@Override
	public void onUnloadLayer() {

	}

	
	private void cargarBotonContinuar(){
		textoSiguiente = new Text(posicionBoton[0].x,posicionBoton[0].y,ResourceManager.bigStrokeFont,
				ResourceManager.getInstance().context.getResources().getString(R.string.siguiente), ResourceManager.getEngine().getVertexBufferObjectManager());
		textoSiguiente.setScale(0.7f);
		
		textoVolver = new Text(posicionBoton[nPaginas-1].x,posicionBoton[nPaginas-1].y,ResourceManager.bigStrokeFont,
				ResourceManager.getInstance().context.getResources().getString(R.string.volver), ResourceManager.getEngine().getVertexBufferObjectManager());
		textoVolver.setScale(0.7f);
		
		//--------------------------------------------------------------------------------------------------------------------
		botonContinuar = new Rectangle(textoSiguiente.getX(),textoSiguiente.getY(),textoSiguiente.getWidth(),textoSiguiente.getHeight(),ResourceManager.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Only a released touch while enabled counts; clearing the flag first makes a
				// second tap before the next fade a no-op.
				if(pSceneTouchEvent.isActionUp() && botonActivado)
				{
					botonActivado = false;		//cogemos el scroll, y no podremos dar más hasta que termine la función
					ResourceManager.tocSound.play();
					// On the last page the button acts as back/close instead of starting an exit
					// fade.
					if (paginaActual>=0 && paginaActual<(nPaginas-1)){		//si no es la última página
						registrarModificadoresSalida(paginaActual);			//poner en marcha la salida de esta página.
					}
					else{
						ButtonManager.botonAtrasOCerrarPulsado();
					}
				}
				// The touch is always consumed, even when ignored.
				return true;
			}
		};
		// Kept invisible; it only serves as the touch area sized over whichever label is shown.
		botonContinuar.setVisible(false);
		
	}

	
	//cargar/crear todas las entidades que vamos a usar y colocarlas en posiciones iniciales.
	protected void cargarEntidades(){
		
		//TEXTO: inicialización de los sprites de texto
		TextOptions gameTextOptions = new TextOptions(AutoWrap.WORDS,ResourceManager.getInstance().cameraAnchura*0.8f,HorizontalAlign.LEFT);
		for (int p=0; p<nPaginas; p++){
			for (int sp=0; sp<cuadro[p].length; sp++){
				texto[p][sp] = new Text(xCentro, yTexto[p][sp], ResourceManager.strokeFontTutorial, cadena[p][sp], gameTextOptions, ResourceManager.getEngine().getVertexBufferObjectManager());
				
				//cuadro negro y gradientes superior e inferior
				if (yCuadro[p][sp]>0 || alturaCuadro[p][sp]>0){	// si no se especifica posición da nulo, y si se especifica algo pues si que aparece el cuadro
					// With a single shared box, per-subpage boxes stay null, so later loops treat
					// these subpages as having no box.
					if (!cuadroUnico){
						cuadro[p][sp] = new Rectangle(xCentro, yCuadro[p][sp], anchuraPantalla, alturaCuadro[p][sp], ResourceManager.getEngine().getVertexBufferObjectManager());
						cuadro[p][sp].setColor(Color.BLACK);
						
						//creamos los gradientes superior e inferior
						gradienteSuperior[p][sp] = new Gradient(xCentro, cuadro[p][sp].getHeight()+0.5f*alturaGradiente, anchuraPantalla, alturaGradiente, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						// Fades from the box alpha to transparent away from the box.
						gradienteSuperior[p][sp].setGradient(0, 0, 0, 0, 0, 0, alphaCuadro, 0, 0, 1);
						gradienteInferior[p][sp] = new Gradient(xCentro, -0.5f*alturaGradiente, anchuraPantalla, alturaGradiente, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
						gradienteInferior[p][sp].setGradient(0, 0, 0, 0, 0, 0, alphaCuadro, 0, 0, -1);
					}
				}
				else{
					cuadro[p][sp] = null;
					gradienteSuperior[p][sp] = null;
					gradienteInferior[p][sp] = null;
				}
			}
		}
		
		if (cuadroUnico){
			// The single box takes its position and height from page 0, subpage 0, and is used for
			// all pages.
			cuadro1 = new Rectangle(xCentro, yCuadro[0][0], anchuraPantalla, alturaCuadro[0][0], ResourceManager.getEngine().getVertexBufferObjectManager());
			cuadro1.setColor(Color.BLACK);
			cuadro1.setAlpha(alphaCuadro);
			
			//creamos los gradientes superior e inferior
			gradienteSuperior1 = new Gradient(xCentro, cuadro1.getHeight()+0.5f*alturaGradiente, anchuraPantalla, alturaGradiente, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gradienteSuperior1.setGradient(0, 0, 0, 0, 0, 0, alphaCuadro, 0, 0, 1);
			gradienteInferior1 = new Gradient(xCentro, -0.5f*alturaGradiente, anchuraPantalla, alturaGradiente, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			gradienteInferior1.setGradient(0, 0, 0, 0, 0, 0, alphaCuadro, 0, 0, -1);
		}
	}
	
	
	//invocar esta función tras cargar entidades y tras cargarBotonContinuar();
	protected void cargarModificadores(){
		//modificador del alpha del cuadro, cuando no va a ser único. Nunca se pone en marcha a menos que haya varios cuadros
		entradaCuadro = new AlphaModifier(duracionFade,0,alphaCuadro);
		// Created now but re-timed with reset each time a page is registered.
		salidaCuadro = new AlphaModifier(duracionFade,alphaCuadro,0);
	
		//modificadores de los alpha de cada entidad de la subpágina
		entrada = new AlphaModifier(duracionFade,0,1){
			@Override
			protected void onModifierStarted(IEntity pItem){
				super.onModifierStarted(pItem);
				// The page's entities are made visible only once the fade starts, so they do not
				// flash at full alpha beforehand.
				visibilidadElementosPaginaActual(true);
			}
			@Override
            protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // Forces texts to exactly alpha 1 after the fade.
                    mostrarEntidadesAlpha100();		//dejar todo el alpha a 1, pero los cuadros a 0.7
                    activarBotonContinuar(true);
    				// Runs after the button is enabled, restoring box alpha that a previous exit
    				// fade left at 0.
    				correccionAlphaCuadroPagina0();
            }
		};
		
		salida = new AlphaModifier(duracionFade,1,0){
			@Override
			protected void onModifierStarted(IEntity pItem){
				super.onModifierStarted(pItem);
				// Disables the button right when the fade-out begins so it cannot be tapped
				// mid-transition.
				activarBotonContinuar(false);
			}
			@Override
            protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    visibilidadElementosPaginaActual(false);
                    // The next page is shown only after the current one has faded and been hidden.
                    mostrarSiguientePagina();
            }
		};
	}
	
	protected void attachearEntidades(){
		//añadir todas las entidades a la capa.
		if (cuadroUnico){
			cuadro1.attachChild(gradienteSuperior1);
			cuadro1.attachChild(gradienteInferior1);
			attachChild(cuadro1);
		}

		for (int p=0; p<nPaginas; p++){
			for (int sp=0; sp<cuadro[p].length;sp++){
				if (cuadro[p][sp]!=null){
					// Gradients go on the box before it is attached so they move and hide with it.
					cuadro[p][sp].attachChild(gradienteSuperior[p][sp]);
					cuadro[p][sp].attachChild(gradienteInferior[p][sp]);
					attachChild(cuadro[p][sp]);
				}
				attachChild(texto[p][sp]);
			}
		}
		// Attached last so the button and labels draw above the tutorial boxes.
		attachChild(botonContinuar);
		attachChild(textoSiguiente);
		attachChild(textoVolver);


	}
	
	
	//definir modificadores de movimiento y visibilidad.---------------------------------------------------------------------------
	//esta función sirve para saber cuánto tardarán los modificadores de entrada y salida
	protected int contarElementosQueRegistranEntradaSalidaCuadro(int p){
		int contadorReg = 0;	//es el valor que devolverá: cuántos elementos del cuadro registran el modificador
		for (int sp=0; sp<parrafos[p]; sp++){
			if (cuadro[p][sp]!=null){
				// Three entities per box: the box and its two gradients.
				contadorReg+=3;		//si cuadroNoUnico entonces registran dos gradientes y cuadro negro
			}
		}
		return contadorReg;
	}
	
	//esta función sirve para saber cuánto tardarán los modificadores de entrada y salida
	protected int contarElementosQueRegistranEntradaSalidaGeneral(int p){
		int contadorReg = 0;	//es el valor que devolverá: cuántos elementos de la página registran el modificador
		for (int sp=0; sp<parrafos[p]; sp++){
			contadorReg++;	//como cada sección tiene un texto, deuno en uno va sumando
		}
		return contadorReg;
	}
	
	protected void registrarModificadoresEntrada(int p){
		//primero calculamos la duración del fade de entrada
		float segundosCuadro = duracionFade*contarElementosQueRegistranEntradaSalidaCuadro(p);
		float segundosGeneral = duracionFade*contarElementosQueRegistranEntradaSalidaGeneral(p);
		entradaCuadro.reset(segundosCuadro,0,alphaCuadro);	//duración
		entrada.reset(segundosGeneral,0,1);

		for (int sp=0; sp<parrafos[p]; sp++){
			// One modifier instance is shared by all texts of the page, so its start and finish
			// callbacks drive the page transition.
			texto[p][sp].registerEntityModifier(entrada);
			if (cuadro[p][sp]!=null && !cuadroUnico){
				cuadro[p][sp].registerEntityModifier(entradaCuadro);
				gradienteSuperior[p][sp].registerEntityModifier(entradaCuadro);
				gradienteInferior[p][sp].registerEntityModifier(entradaCuadro);
			}
		}
	}
	
	protected void registrarModificadoresSalida(int p){
		//primero calculamos la duración del fade de salida
		float segundosCuadro = duracionFade*contarElementosQueRegistranEntradaSalidaCuadro(p);
		float segundosGeneral = duracionFade*contarElementosQueRegistranEntradaSalidaGeneral(p);
		salidaCuadro.reset(segundosCuadro,alphaCuadro,0);
		salida.reset(segundosGeneral,1,0);
	
		for (int sp=0; sp<parrafos[p]; sp++){
			texto[p][sp].registerEntityModifier(salida);
			// Box modifiers run only for per-subpage boxes; the single box keeps a fixed alpha.
			if (cuadro[p][sp]!=null && !cuadroUnico){
				cuadro[p][sp].registerEntityModifier(salidaCuadro);
				gradienteSuperior[p][sp].registerEntityModifier(salidaCuadro);
				gradienteInferior[p][sp].registerEntityModifier(salidaCuadro);
			}
		}
	}
	
	private void mostrarSiguientePagina() {
		//se hace la siguiente llamada cuando el modificador de salida de las entidades de la página actual ha acabado 
		
	    //poner en marcha la entrada de la siguiente
		mostrarPagina(paginaActual+1);	//mostrarPagina pondrá el paginaActual=p por lo que no hace falta ni cambiarlo después
	}
	
	protected void mostrarPagina(int p){
		// paginaActual must be set before the fade starts, as the entry callbacks read it.
		paginaActual = p;
		registrarModificadoresEntrada(p);
	}
	
	private void activarBotonContinuar(boolean activar){
		//Si activamos o desactivamos el botón, también vemos si se puede ver la flecha de continuar.
		botonActivado = activar;
		
		if (activar){
			// Both labels move to the page's position; only one is made visible below.
			textoSiguiente.setPosition(posicionBoton[paginaActual].x, posicionBoton[paginaActual].y);	//poniendo el botón en su posición
			textoVolver.setPosition(posicionBoton[paginaActual].x,posicionBoton[paginaActual].y);
    		if (paginaActual<nPaginas-1){
    			botonContinuar.setPosition(textoSiguiente);
    			botonContinuar.setWidth(textoSiguiente.getWidth());
    			botonContinuar.setHeight(textoSiguiente.getHeight());
    			textoSiguiente.setVisible(true);
    		}
    		else if (paginaActual>=nPaginas-1){
    			botonContinuar.setPosition(textoVolver);
    			botonContinuar.setWidth(textoVolver.getWidth());
    			botonContinuar.setHeight(textoVolver.getHeight());
    			textoVolver.setVisible(true);
    		}
    		// Re-registered on every activation and unregistered on deactivation, so it is only
    		// touchable while enabled. The last page leaves it registered, so it is unregistered
    		// first and never registered twice.
    		unregisterTouchArea(botonContinuar);
    		registerTouchArea(botonContinuar);
		}
		else{
    		textoSiguiente.setVisible(false);
    		textoVolver.setVisible(false);
    		unregisterTouchArea(botonContinuar);
		}
	}
	
	protected void ocultarTodo(){
		//oculta lo que se vea en pantalla
		for (int p=0; p<nPaginas; p++){
			for (int sp=0; sp<cuadro[p].length; sp++){
				if (cuadro[p][sp]!=null){
					cuadro[p][sp].setVisible(false);
				}
				texto[p][sp].setVisible(false);
			}
		}
		textoSiguiente.setVisible(false);
		textoVolver.setVisible(false);
	}

	protected void visibilidadElementosPaginaActual(boolean visible){
		//pone visible o invisible los elementos de la página actual
		for (int sp=0; sp<parrafos[paginaActual]; sp++){
			texto[paginaActual][sp].setVisible(visible);
			if (cuadro[paginaActual][sp]!=null){
				cuadro[paginaActual][sp].setVisible(visible);
				gradienteSuperior[paginaActual][sp].setVisible(visible);
				gradienteInferior[paginaActual][sp].setVisible(visible);
			}
		}
	}
	
	protected void mostrarEntidadesAlpha100(){
		//dejamos todo el alpha de los textos a 1
		// Texts share the entry fade with or without the single box, so both need this.
		for(Text t: texto[paginaActual])
			t.setAlpha(1.0f);
	}
	
	/**
	 * Applies only on page 0, which is re-entered when the layer is shown again after earlier exit
	 * fades left boxes at alpha 0.
	 */
	private void correccionAlphaCuadroPagina0(){
		//esta función se llama cuando acaba el fade de entrada de una subpágina 
		//se sabe que ha acabado porque la subpágina está activa (están ya elementos VISIBLES) y el alpha del texto es=1.0f
        //pero cuando se sale de la última subpágina, el fade de salida ha afectado al cuadro, (que ha ido a 0.0f), y justo cuando se entra en un 
        //nuevo layer se mete otra entrada (del primer párrafo), y por tanto hay que meter esta corrección porque quizás se empiece a ejecutar el modificador
        //en el que ya se puso en marcha la salida y hay que restaurar el alpha del cuadro.
        if (paginaActual==0){
        	if (cuadroUnico)
        		cuadro1.setAlpha(alphaCuadro);
			else{
		    	for (int sp=0; sp<parrafos[paginaActual]; sp++){
		    		if (cuadro[paginaActual][sp]!=null){
		    			cuadro[paginaActual][sp].setAlpha(alphaCuadro);
		    		}
		    	}
			}
		}
	}
}
