/*
 * Builds and runs the options layer, where the user sets both players' piece tiles, the theme, the
 * difficulty, the number of rounds, the player name and sound. onLoadLayer creates every entity,
 * attaches them under fondoMenuLayer and registers the base set of touch areas. onShowLayer hides
 * both pickers and rereads difficulty and rounds, and onHideLayer writes them back. The piece
 * picker and the theme picker open by swapping registered touch areas through activarTouchArea, so
 * the base controls stop responding until the picker closes. Piece choices go straight to
 * UserData, a different accepted theme rebuilds the menus through a splash scene, and the name
 * dialog runs on the Android UI thread and hands its text back to the engine's update thread.
 */
package com.seldatro.fourinarow.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.game.FinPartidaLayer;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.splash.CambioTemaSplashScene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Layout values such as fondoMenuLayer, anchuraFondoOpciones, alturaFondoOpciones,
 * xTextoIzquierda, yBotonesSuperiores, transparenciaFondoBotones and the button botonCerrar come
 * from MenuLayer; every position here is relative to fondoMenuLayer, or to a picker panel for the
 * picker's children.
 */
public class OptionsLayer extends MenuLayer{
	/**
	 * Single shared instance. Fields read from UserData at construction keep those values until
	 * resetInstance() builds a new layer, except difficulty and rounds, which each show rereads.
	 */
	private static OptionsLayer INSTANCE =  new OptionsLayer();
	
	/**
	 * Frame thickness is 15 units scaled by the camera's Y factor. It is added to the theme sample
	 * size, so each frame and row rectangle sticks out by half of it on every side.
	 */
	private final float grosorMarco = 15 * ResourceManager.getInstance().cameraScaleFactorY;

	/**
	 * The arrows sit at 45% and 90% of the options background width, and the row content is
	 * centred midway between them. For example, with a width of 1000 the arrows are at 450 and 900
	 * and the centre is at 675.
	 */
	private final float xFlechaIzq = anchuraFondoOpciones * 0.45f;
	private final float xFlechaDcha = anchuraFondoOpciones * 0.9f;
	private final float xCentroFlechas = (xFlechaIzq+xFlechaDcha)/2;
	
	/**
	 * The five rows step down by 15% of the background height. With a height of 800 they land at y
	 * 600, 480, 360, 240 and 120.
	 */
	private final float yFicha = alturaFondoOpciones * 0.75f;
	private final float yTema = alturaFondoOpciones * 0.6f;
	private final float yDificultad = alturaFondoOpciones * 0.45f;
	private final float yRondas = alturaFondoOpciones * 0.3f;
	private final float yNombre = alturaFondoOpciones * 0.15f;
	
	
	private final float anchuraRectangulo = ResourceManager.muestraTema.getWidth()+grosorMarco;
	/**
	 * The name rectangle spans from the left arrow's centre to the right arrow's centre plus one
	 * arrow width, so it covers the space the arrows take on the difficulty and rounds rows.
	 */
	private final float anchuraRectanguloNombre = xFlechaDcha-xFlechaIzq+ResourceManager.flechaTemaI.getWidth();
	private final float alturaRectangulo = ResourceManager.muestraTema.getHeight()+grosorMarco;

	private ButtonSprite botonAceptarCambioTema;
	private ButtonSprite botonCancelarCambioTema;
	/**
	 * One button for each piece tile except tile 0. Button i shows tile i+1, and the click
	 * listener maps it back the same way.
	 */
	private ButtonSprite[] fichaSeleccion = new ButtonSprite[ResourceManager.fichas.getTileCount()-1];
	private Rectangle fondoFicha1;
	private Rectangle fondoFicha2;
	private Rectangle fondoSeleccionFicha;
	private Rectangle botonPantalla;
	private TiledSprite ficha1;
	private TiledSprite ficha2;
	
	private Sprite fondoSeleccionTema;
	private TiledSprite[] muestraTema = new TiledSprite[UserData.NUMERO_TOTAL_TEMAS];
	private Rectangle[] marcoTema = new Rectangle[UserData.NUMERO_TOTAL_TEMAS];
	/**
	 * Holds the theme highlighted in the picker. It can differ from the stored theme until accept
	 * or cancel is pressed.
	 */
	private int indiceTemaSeleccionado = UserData.getInstance().getTema();
	private TiledSprite muestraTemaActual;
	private Rectangle botonTema;
	
	private ButtonSprite flechaIzqDificultad;
	private ButtonSprite flechaDchaDificultad;
	private Rectangle rectanguloDificultad;
	private Text[] textoDificultad = new Text[UserData.NIVELES_DIFICULTAD];
	private int indiceDificultadActual = UserData.getInstance().getDificultad();
	
	private ButtonSprite flechaIzqRondas;
	private ButtonSprite flechaDchaRondas;
	private Rectangle rectanguloRondas;
	private Text[] textoRondas = new Text[UserData.NUMERO_TOTAL_RONDAS];
	private int indiceRondasActual = UserData.getInstance().getRondas()-1; // el array textoRondas empieza en el indice 0 con el valor 1
	
	private Rectangle botonNombre;
	private Text nombreActualJugador1;
	/**
	 * Set by whichever piece background was tapped, fondoFicha1 or fondoFicha2. It tells the
	 * picker's click listener whose tile to change.
	 */
	public boolean modificandoJugador1;
	
	private TiledSprite botonSonido;
	
	private Text textoIzqFicha;
	private Text textoIzqTema;
	private Text textoIzqDificultad;
	private Text textoIzqRondas;
	private Text textoIzqNombre;
	private Text textoCambiarTema;
	
	/**
	 * The piece picker has three columns. The buttons are drawn at 1.5 times their size, and each
	 * grid cell is 1.5 times larger again.
	 */
	private static final int fichasPorFila=3;
	private static final float zoomFichas = 1.5f;
	private float fadeSpeed = 0.3f;
	/**
	 * Alpha goes from 1 down to 0.2 and back, 0.3 seconds each way, in an endless loop. Only
	 * cambiarTemaSeleccionado registers this single loop instance, and only on the highlighted
	 * frame.
	 */
	AlphaModifier fadeOut = new AlphaModifier(fadeSpeed, 1f,0.2f);
	AlphaModifier fadeIn = new AlphaModifier(fadeSpeed, 0.2f, 1f);
	LoopEntityModifier loopFadeMarcoTema = new LoopEntityModifier(new SequenceEntityModifier(fadeOut,fadeIn));
	
	/**
	 * Limits the name dialog's input. nombreActualJugador1 is built with room for 16 characters,
	 * which is above this limit.
	 */
	public static final int MAX_CARACTERES=12;
	
	public static OptionsLayer getInstance(){
		return INSTANCE;
	}
	
	public static void resetInstance(){
		// A fresh layer runs its field initialisers again, so the tiles, theme, difficulty and
		// rounds are read from UserData anew. Its entities are only built once onLoadLayer runs on
		// it.
		INSTANCE = new OptionsLayer(); 
	}
	
	private OptionsLayer(){
		super();
	}

	@Override
	public void onLoadLayer() {
		// The order matters. fondoSeleccionFicha must exist before cargarBotonesSeleccionFicha
		// sizes its grid from it. The accept and cancel buttons must exist before onClickListener
		// gives them listeners. botonSonido from the cargarFondoYBotonesSuperiores override must
		// exist before attachear. Attaching and registering come last, once every entity is built.
		super.onLoadLayer();
		float cameraScaleFactorX = ResourceManager.getInstance().cameraScaleFactorX;
		float cameraScaleFactorY = ResourceManager.getInstance().cameraScaleFactorY;
		
		cargarFichasSeleccionadas(cameraScaleFactorX);
		cargarBotonPantalla();
		cargarBotonTema();
		cargarTextoCambiarTema();
		cargarFondoSeleccionTema(cameraScaleFactorX);
		cargarTextosIzquierda();
		cargarBotonesSeleccionFicha();
		cargarRectangulosDificultadYRondas();
		cargarFlechasDificultadYRondas(cameraScaleFactorY);
		cargarTextoDificultad();
		cargarRondas();
		cargarBotonNombre();
		onClickListener(); // es obligatorio para que se ejecute el onClick en el botonFicha
		onClickListenerFlechas();
		attachear();
		registrarTouchAreas();
	}
	
	@Override
	public void onShowLayer(){
		super.onShowLayer();
		// Sets the sound button's tile to match the stored sound setting whenever the layer
		// appears.
		ButtonManager.actualizarTileBotonSonido(botonSonido,UserData.getInstance().isSoundEnabled());
		fondoSeleccionFicha.setVisible(false);
		fondoSeleccionTema.setVisible(false);
		// With false and a null array, every touch area is cleared and only the base set is
		// registered again. This drops picker touch areas left open from the previous visit.
		activarTouchArea(null, false);
		// Difficulty and rounds are reread, since the 1-player submenu also stores them.
		indiceDificultadActual = UserData.getInstance().getDificultad();
		indiceRondasActual = UserData.getInstance().getRondas()-1;
		for(int i=0;i<textoDificultad.length;i++){
			textoDificultad[i].setVisible(i==indiceDificultadActual);
		}
		for(int i=0;i<textoRondas.length;i++){
			textoRondas[i].setVisible(i==indiceRondasActual);
		}
	}
	
	@Override
	public void onHideLayer() {
		super.onHideLayer();
		// Difficulty and rounds are only written to UserData when the layer hides or the theme
		// changes, not on each arrow tap.
		guardarUserData();
	}
	
	@Override
	public void onUnloadLayer() {
		super.onUnloadLayer();
	}
	
	@Override
	protected void cargarFondoYBotonesSuperiores(float cameraScaleFactorX){
		super.cargarFondoYBotonesSuperiores(cameraScaleFactorX);
	
		botonSonido = new TiledSprite(anchuraFondoOpciones * 0.11f,yBotonesSuperiores,ResourceManager.botonSonido,ResourceManager.getEngine().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returns false, so AndEngine does not count the touch as handled by this area.
				ButtonManager.botonSonidoPulsado(botonSonido, pSceneTouchEvent);
				return false;
			}
		};

	}
	
	private void cargarFichasSeleccionadas(float cameraScaleFactorX) {
		float xFicha1 = anchuraFondoOpciones * 0.6f;
		float xFicha2 = anchuraFondoOpciones * 0.75f;
		
		// A square 1.3 times the piece tile height, drawn behind ficha1. It acts on a finger
		// release inside its bounds and opens the picker for player 1 only while the picker is
		// hidden. It returns true, so it consumes every event it receives.
		fondoFicha1 = new Rectangle(xFicha1, yFicha,1.3f*ResourceManager.fichas.getHeight(),1.3f*ResourceManager.fichas.getHeight(),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp() && pTouchAreaLocalX<this.getWidth() && pTouchAreaLocalX>0 && pTouchAreaLocalY<this.getHeight() && pTouchAreaLocalY>0){
					if(!fondoSeleccionFicha.isVisible()){
						ResourceManager.clickSound.play();
						modificandoJugador1 = true;
						fondoSeleccionFicha.setVisible(true);
						activarTouchArea(fichaSeleccion, true);
					}
				}
				return true;
			}
		};
		fondoFicha1.setColor(0,0,0,transparenciaFondoBotones);
		
		// Same as fondoFicha1 but for player 2. It is sized from tile 0's width and height times
		// 1.3.
		fondoFicha2 = new Rectangle(xFicha2, yFicha, ResourceManager.fichas.getWidth(0)*1.3f, ResourceManager.fichas.getHeight(0)*1.3f, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp() && pTouchAreaLocalX<this.getWidth() && pTouchAreaLocalX>0 && pTouchAreaLocalY<this.getHeight() && pTouchAreaLocalY>0){
					if(!fondoSeleccionFicha.isVisible()){
						ResourceManager.clickSound.play();
						modificandoJugador1 = false;
						fondoSeleccionFicha.setVisible(true);
						activarTouchArea(fichaSeleccion, true);
					}
				}
				return true;
			}
		};
		
		fondoFicha2.setColor(0,0,0,transparenciaFondoBotones);
		
		float alturaFicha = ResourceManager.fichas.getHeight();
		
		// The row count is rounded up. For example, 7 selectable tiles give ceil(7/3) = 3 rows.
		float filas = (float) Math.ceil((float)fichaSeleccion.length/(float)fichasPorFila);
		
		float x = fondoMenuLayer.getWidth()*0.5f;
		float y = fondoMenuLayer.getHeight()*0.5f;
		// Each cell is tile height × 1.5 × 1.5. With a tile height of 40, a cell is 90, so the
		// panel is 270 wide and, with 3 rows, 270 tall.
		float width = alturaFicha*zoomFichas*zoomFichas*fichasPorFila;
		float height = alturaFicha*zoomFichas*zoomFichas*filas;
		
		fondoSeleccionFicha = new Rectangle(x, y, width, height, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp() && pTouchAreaLocalX<this.getWidth() && pTouchAreaLocalX>0 && pTouchAreaLocalY<this.getHeight()){
				}
				return true;
			}
		};
		
		// A black panel at 80% opacity, hidden until a piece background is tapped.
		fondoSeleccionFicha.setColor(0,0,0,0.8f);
		fondoSeleccionFicha.setVisible(false);
		
		// ficha1 and ficha2 show the stored tiles. comprobarYCambiarColorFicha compares their
		// current tile indices to keep the two players' pieces different.
		ficha1 = new TiledSprite(xFicha1,yFicha,ResourceManager.fichas,ResourceManager.getEngine().getVertexBufferObjectManager());
		ficha1.setCurrentTileIndex(UserData.getInstance().getTile1());

		ficha2 = new TiledSprite(xFicha2,yFicha,ResourceManager.fichas,ResourceManager.getEngine().getVertexBufferObjectManager());
		ficha2.setCurrentTileIndex(UserData.getInstance().getTile2());
		
		
	}

	private void cargarBotonesSeleccionFicha(){
		float filas = (float) Math.ceil((float)fichaSeleccion.length/(float)fichasPorFila);
		
		float separacionX = fondoSeleccionFicha.getWidth()/fichasPorFila;
		float separacionY = fondoSeleccionFicha.getHeight()/filas;
		
		float x;
		float y;
		// la tile 0 no es seleccionable, por eso se usa i+1
		for(int i=0; i<fichaSeleccion.length;i++){
			int iFila = i/fichasPorFila;
			x = separacionX/2 + i*separacionX - iFila*fichasPorFila*separacionX;
			y = fondoSeleccionFicha.getHeight() - (separacionY/2 +iFila*separacionY);
			fichaSeleccion[i] = new ButtonSprite(x,y,ResourceManager.fichas.getTextureRegion(i+1),ResourceManager.getEngine().getVertexBufferObjectManager());
			fichaSeleccion[i].setScale(zoomFichas);
		}
	}
	
	private void cargarBotonPantalla(){
		// A full-camera invisible rectangle that activarTouchArea registers only while the piece
		// picker is open. A release outside the panel re-applies ficha1's current tile for player
		// 1, which leaves the tiles as they are but hides the panel, and then restores the base
		// touch areas. It returns false for that release and true for everything else.
		botonPantalla = new Rectangle(ResourceManager.getInstance().cameraAnchura/2,ResourceManager.getInstance().cameraAltura/2,ResourceManager.getInstance().cameraAnchura,ResourceManager.getInstance().cameraAltura,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean resultado = false;
				if(pSceneTouchEvent.isActionUp() && pTouchAreaLocalX<this.getWidth() && pTouchAreaLocalX>0 && pTouchAreaLocalY<this.getHeight() && pTouchAreaLocalY>0){
					if(!fondoSeleccionFicha.contains(pTouchAreaLocalX, pTouchAreaLocalY)){
						ResourceManager.tocSound.play();
						comprobarYCambiarColorFicha(ficha1.getCurrentTileIndex(),true);
						activarTouchArea(fichaSeleccion, false);
					}
				}else{
					resultado = true;
				}
				return resultado;
			}
		};
		
		botonPantalla.setVisible(false);
	}
	
	private void cargarFondoSeleccionTema(float cameraScaleFactorX){
		fondoSeleccionTema = new Sprite(fondoMenuLayer.getWidth()/2,fondoMenuLayer.getHeight()/2,ResourceManager.fondoOpciones,ResourceManager.getEngine().getVertexBufferObjectManager());
		float x;
		float y;
		// The three theme samples are stacked at 80%, 60% and 40% of the height. Each frame is
		// attached before its sample, so it draws underneath it, and is grosorMarco larger, so
		// only its border shows. The frame's tag holds the theme index its touch handler uses.
		for(int i=0; i<muestraTema.length;i++){
			x=fondoMenuLayer.getWidth()/2;
			switch(i){
			case 0:
				y=fondoMenuLayer.getHeight()*0.8f;
				break;
			case 1:
				y=fondoMenuLayer.getHeight()*0.6f;
				break;
			case 2:
				y=fondoMenuLayer.getHeight()*0.4f;
				break;
			default:
				y=0;
				break;
			}

			muestraTema[i] = new TiledSprite(x,y,ResourceManager.muestraTema,ResourceManager.getEngine().getVertexBufferObjectManager());
			muestraTema[i].setCurrentTileIndex(i);
			
			marcoTema[i]= new Rectangle(x,y,muestraTema[i].getWidth()+grosorMarco, muestraTema[i].getHeight()+grosorMarco,ResourceManager.getEngine().getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean resultado = false;
					// On release, a tap on a frame other than the highlighted one only moves the
					// highlight. Nothing is saved until the accept button is pressed.
					if(pSceneTouchEvent.isActionUp() && indiceTemaSeleccionado != this.getTag() ){
						ResourceManager.clickSound.play();
						cambiarTemaSeleccionado(this.getTag());
						resultado = true;
					}
					return resultado;
				}
			};
			marcoTema[i].setTag(i);
			fondoSeleccionTema.attachChild(marcoTema[i]);
			
			fondoSeleccionTema.attachChild(muestraTema[i]);
			fondoSeleccionTema.setVisible(false);
		}
		// Starts with the stored theme highlighted and pulsing.
		cambiarTemaSeleccionado(indiceTemaSeleccionado);
		
		// Accept sits at a third of the width and cancel at two thirds, both at 20% height. As
		// children of the picker they show and hide with it.
		x = fondoMenuLayer.getWidth()*0.33f;
		y = fondoMenuLayer.getHeight()*0.2f;
		botonAceptarCambioTema= new ButtonSprite(x,y,ResourceManager.botonAceptar,ResourceManager.getEngine().getVertexBufferObjectManager());
		fondoSeleccionTema.attachChild(botonAceptarCambioTema);
		
		x = fondoMenuLayer.getWidth()*0.66f;
		y = fondoMenuLayer.getHeight()*0.2f;
		botonCancelarCambioTema= new ButtonSprite(x,y,ResourceManager.botonCerrar,ResourceManager.getEngine().getVertexBufferObjectManager());
		fondoSeleccionTema.attachChild(botonCancelarCambioTema);
	}
	
	private void cargarBotonTema() {
		// A release inside bounds shows the theme picker and swaps the touch areas to the three
		// frames plus accept and cancel.
		botonTema = new Rectangle(xCentroFlechas, yTema, anchuraRectangulo,alturaRectangulo,ResourceManager.getEngine().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp() && pTouchAreaLocalX<this.getWidth() && pTouchAreaLocalX>0 && pTouchAreaLocalY<this.getHeight() && pTouchAreaLocalY>0){
					ResourceManager.clickSound.play();
					fondoSeleccionTema.setVisible(true);
					activarTouchArea(marcoTema, true);
					if(!fondoSeleccionTema.isVisible()){
						ResourceManager.clickSound.play();
						fondoSeleccionTema.setVisible(true);
						activarTouchArea(marcoTema, true);
					}
				}
				return true;
			}
		};
		
		botonTema.setColor(Color.BLACK_ABGR_PACKED_INT);
		botonTema.setAlpha(transparenciaFondoBotones);
	
		// Shows the stored or accepted theme. textoCambiarTema is drawn at the same spot on top of
		// it.
		muestraTemaActual = new TiledSprite(xCentroFlechas,yTema, ResourceManager.muestraTema, ResourceManager.getEngine().getVertexBufferObjectManager());
		muestraTemaActual.setCurrentTileIndex(indiceTemaSeleccionado);
	}	
	
	private void cargarTextoCambiarTema(){
		textoCambiarTema = new Text(xCentroFlechas,yTema, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.cambiar),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoCambiarTema.setScale(0.7f);
		// Limits the label to the width of the row rectangle through Util.reescalarXTexto.
		Util.reescalarXTexto(textoCambiarTema, anchuraRectangulo);
	}
	
	private void cargarTextoDificultad() {
		// All the difficulty texts share one position, and only the one at indiceDificultadActual
		// is visible. Index 0, 1 and 2 take the string resources facil, normal and dificil.
		for(int i=0;i<textoDificultad.length;i++){
			String dificultad = "ERROR";
			switch(i){
				case 0:
					dificultad = ResourceManager.getInstance().context.getResources().getString(R.string.facil);
					break;
				case 1:
					dificultad = ResourceManager.getInstance().context.getResources().getString(R.string.normal);
					break;
				case 2:
					dificultad = ResourceManager.getInstance().context.getResources().getString(R.string.dificil);
					break;
			}
			
			textoDificultad[i] = new Text(xCentroFlechas, yDificultad, ResourceManager.strokeFont, dificultad, ResourceManager.getEngine().getVertexBufferObjectManager());
			Util.reescalarXTexto(textoDificultad[i], anchuraRectangulo);
			if(i==indiceDificultadActual){
				textoDificultad[i].setVisible(true);
			}else{
				textoDificultad[i].setVisible(false);
			}
		}
	}
	
	private void cargarRectangulosDificultadYRondas() {
		// Black backdrops at 30% opacity behind the difficulty and rounds values, the same size as
		// the theme button.
		rectanguloDificultad = new Rectangle(xCentroFlechas,yDificultad,anchuraRectangulo,alturaRectangulo,ResourceManager.getEngine().getVertexBufferObjectManager());
		rectanguloDificultad.setColor(Color.BLACK_ABGR_PACKED_INT);
		rectanguloDificultad.setAlpha(0.3f);
		
		rectanguloRondas = new Rectangle(xCentroFlechas,yRondas,anchuraRectangulo,alturaRectangulo,ResourceManager.getEngine().getVertexBufferObjectManager());
		rectanguloRondas.setColor(Color.BLACK_ABGR_PACKED_INT);
		rectanguloRondas.setAlpha(0.3f);
	}
	
	private void cargarFlechasDificultadYRondas(float cameraScaleFactorY) {
		float scaleFlechas = 0.8f;
	
		flechaIzqDificultad = new ButtonSprite(xFlechaIzq,yDificultad,ResourceManager.flechaTemaI,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaIzqDificultad.setScale(scaleFlechas);
		flechaDchaDificultad = new ButtonSprite(xFlechaDcha,yDificultad,ResourceManager.flechaTemaD,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaDchaDificultad.setScale(scaleFlechas);

		flechaIzqRondas = new ButtonSprite(xFlechaIzq,yRondas,ResourceManager.flechaTemaI,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaIzqRondas.setScale(scaleFlechas);
		flechaDchaRondas = new ButtonSprite(xFlechaDcha,yRondas,ResourceManager.flechaTemaD,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaDchaRondas.setScale(scaleFlechas);
	}
	
	private void cargarRondas(){
		// Index i shows the number i+1. For example, with indiceRondasActual 2 only the text "3"
		// is visible.
		for(int i=0; i<textoRondas.length;i++){
			Integer rondas = i+1;
			textoRondas[i] = new Text(xCentroFlechas,yRondas,ResourceManager.strokeFont,rondas.toString(),ResourceManager.getEngine().getVertexBufferObjectManager());
			if(i==indiceRondasActual){
				textoRondas[i].setVisible(true);
			}else{
				textoRondas[i].setVisible(false);
			}
		}
	}
	
	private void cargarBotonNombre(){
		// Any release on the rectangle opens the name dialog. The name text is its child, centred
		// in local coordinates.
		botonNombre = new Rectangle(xCentroFlechas,yNombre, anchuraRectanguloNombre, alturaRectangulo, ResourceManager.getEngine().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean resultado=false;
				if(pSceneTouchEvent.isActionUp()){
					ResourceManager.clickSound.play();
					abrirVentanaCambioNombre();
					resultado=true;
				}
				return resultado;
			}
		};
		
		botonNombre.setColor(Color.BLACK_ARGB_PACKED_INT);
		botonNombre.setAlpha(transparenciaFondoBotones);
		
		String texto = UserData.getInstance().getNombre();
		nombreActualJugador1 = new Text(botonNombre.getWidth()/2,botonNombre.getHeight()/2,ResourceManager.strokeFont, texto, 16, ResourceManager.getEngine().getVertexBufferObjectManager());
		Util.reescalarXTexto(nombreActualJugador1,anchuraRectanguloNombre);

		botonNombre.attachChild(nombreActualJugador1);
	}
	
	private void cargarTextosIzquierda() {
		// Each label is anchored at its left edge (anchor X 0), so every row's text starts at
		// xTextoIzquierda, scaled to 0.6.
		float escalaTexto = 0.6f;
		textoIzqFicha = new Text(xTextoIzquierda,yFicha, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.fichas),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoIzqFicha.setScale(escalaTexto);
		textoIzqFicha.setAnchorCenterX(0);
		textoIzqTema = new Text(xTextoIzquierda,yTema, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.tema),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoIzqTema.setScale(escalaTexto);
		textoIzqTema.setAnchorCenterX(0);
		textoIzqDificultad = new Text(xTextoIzquierda,yDificultad, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.dificultad),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoIzqDificultad.setScale(escalaTexto);
		textoIzqDificultad.setAnchorCenterX(0);
		textoIzqRondas = new Text(xTextoIzquierda,yRondas, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.rondas),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoIzqRondas.setScale(escalaTexto);
		textoIzqRondas.setAnchorCenterX(0);
		textoIzqNombre = new Text(xTextoIzquierda,yNombre, ResourceManager.strokeFont,ResourceManager.getInstance().context.getResources().getString(R.string.nombre),ResourceManager.getEngine().getVertexBufferObjectManager());
		textoIzqNombre.setScale(escalaTexto);
		textoIzqNombre.setAnchorCenterX(0);

	}

	@Override
	protected void onClickListener() {
		super.onClickListener();
		for(int i=0;i<fichaSeleccion.length;i++){
			// These listeners fire only while the piece buttons are registered, which is while the
			// picker is open. The tapped button is found by comparing it with each array entry,
			// and its index i becomes tile i+1.
			fichaSeleccion[i].setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(fondoSeleccionFicha.isVisible()){
						int nuevaTile = 0;
						for(int i=0;i<fichaSeleccion.length;i++){
							if(pButtonSprite.equals(fichaSeleccion[i])){
								nuevaTile = i+1;
								break;
							}
						}
						comprobarYCambiarColorFicha(nuevaTile, modificandoJugador1);
						activarTouchArea(fichaSeleccion, false);
					}
				}
			});
		}
		// The theme picker's accept and cancel listeners are set here, so this method must run
		// after cargarFondoSeleccionTema has created those buttons.
		listenerBotonAceptarCambioTema();
		listenerBotonCerrarCambioTema();
	}

	
	private void onClickListenerFlechas(){
		// Each arrow moves the visible text by one step within 0 to length−1 and plays the click
		// sound. At the limit it plays tocSound and changes nothing; for example, with three
		// levels at index 2, the right arrow only plays tocSound. The new index stays in the field
		// until guardarUserData runs.
		flechaIzqDificultad.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(indiceDificultadActual>0){
					ResourceManager.clickSound.play();
					textoDificultad[indiceDificultadActual].setVisible(false);
					textoDificultad[indiceDificultadActual-1].setVisible(true);
					indiceDificultadActual--;
				}else{
					ResourceManager.tocSound.play();
				}
			}
		});
		
		flechaDchaDificultad.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(indiceDificultadActual<textoDificultad.length-1){
					ResourceManager.clickSound.play();
					textoDificultad[indiceDificultadActual].setVisible(false);
					textoDificultad[indiceDificultadActual+1].setVisible(true);
					indiceDificultadActual++;
				}else{
					ResourceManager.tocSound.play();
				}
			}
		});
		
		flechaIzqRondas.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(indiceRondasActual>0){
					ResourceManager.clickSound.play();
					textoRondas[indiceRondasActual].setVisible(false);
					textoRondas[indiceRondasActual-1].setVisible(true);
					indiceRondasActual--;
				}else{
					ResourceManager.tocSound.play();
				}
			}
		});
	
		flechaDchaRondas.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(indiceRondasActual<textoRondas.length-1){
					ResourceManager.clickSound.play();
					textoRondas[indiceRondasActual].setVisible(false);
					textoRondas[indiceRondasActual+1].setVisible(true);
					indiceRondasActual++;
				}else{
					ResourceManager.tocSound.play();
				}
			}
		});
	}
	
	private void attachear(){
		// Attach order sets the draw order, with later children drawn on top. The piece
		// backgrounds come before the pieces, and the two pickers come last so they cover the
		// rows. botonPantalla is attached to the layer itself, after fondoMenuLayer.
		for(int i=0;i<fichaSeleccion.length;i++){
			fondoSeleccionFicha.attachChild(fichaSeleccion[i]);
		}
		fondoMenuLayer.attachChild(botonCerrar);
		fondoMenuLayer.attachChild(botonSonido);
		fondoMenuLayer.attachChild(textoIzqFicha);
		fondoMenuLayer.attachChild(textoIzqTema);
		fondoMenuLayer.attachChild(textoIzqDificultad);
		fondoMenuLayer.attachChild(textoIzqRondas);
		fondoMenuLayer.attachChild(textoIzqNombre);
		fondoMenuLayer.attachChild(fondoFicha1);
		fondoMenuLayer.attachChild(fondoFicha2);
		fondoMenuLayer.attachChild(ficha1);
		fondoMenuLayer.attachChild(ficha2);
		fondoMenuLayer.attachChild(botonTema);
		fondoMenuLayer.attachChild(muestraTemaActual);
		fondoMenuLayer.attachChild(textoCambiarTema);
		fondoMenuLayer.attachChild(rectanguloDificultad);
		fondoMenuLayer.attachChild(flechaIzqDificultad);
		fondoMenuLayer.attachChild(flechaDchaDificultad);
		for(int i=0;i<textoDificultad.length;i++){
			fondoMenuLayer.attachChild(textoDificultad[i]);
		}
		fondoMenuLayer.attachChild(rectanguloRondas);
		fondoMenuLayer.attachChild(flechaIzqRondas);
		fondoMenuLayer.attachChild(flechaDchaRondas);
		for(int i=0;i<textoRondas.length;i++){
			fondoMenuLayer.attachChild(textoRondas[i]);
		}
		fondoMenuLayer.attachChild(botonNombre);
		fondoMenuLayer.attachChild(fondoSeleccionFicha);
		fondoMenuLayer.attachChild(fondoSeleccionTema);
		attachChild(fondoMenuLayer);
		attachChild(botonPantalla);
	}
	
	private void registrarTouchAreas() {
		// This is the base set of ten touch areas. desactivarTouchAreas unregisters the same ten,
		// so the two lists must stay in step.
		registerTouchArea(botonCerrar);
		registerTouchArea(botonSonido);
		registerTouchArea(fondoFicha1);
		registerTouchArea(fondoFicha2);
		registerTouchArea(botonTema);
		registerTouchArea(flechaIzqDificultad);
		registerTouchArea(flechaDchaDificultad);
		registerTouchArea(flechaIzqRondas);
		registerTouchArea(flechaDchaRondas);
		registerTouchArea(botonNombre);
	}
	
	private void cambiarTemaSeleccionado(int indiceTemaSeleccionado) {
		// The parameter shadows the field, hence this.indiceTemaSeleccionado. The chosen frame
		// turns white and pulses, and the others turn black and stop. For example, choosing 1
		// makes frame 1 white and pulsing while frames 0 and 2 stay black.
		this.indiceTemaSeleccionado = indiceTemaSeleccionado;
		for(int i=0;i<marcoTema.length;i++){
			if(i==this.indiceTemaSeleccionado){
				marcoTema[i].setColor(Color.WHITE_ABGR_PACKED_INT);
				// Unregistered first, so a frame that already pulses does not get the loop twice.
				marcoTema[i].unregisterEntityModifier(loopFadeMarcoTema);
				marcoTema[i].registerEntityModifier(loopFadeMarcoTema);
			}else{
				marcoTema[i].setColor(Color.BLACK_ABGR_PACKED_INT);
				marcoTema[i].unregisterEntityModifier(loopFadeMarcoTema);
			}
		}
	}
	
	private void listenerBotonAceptarCambioTema(){
		botonAceptarCambioTema.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourceManager.clickSound.play();
				// Accepting the stored theme again only closes the picker. A different theme
				// starts the full rebuild in cambiarTema.
				if(indiceTemaSeleccionado != UserData.getInstance().getTema()){
					cambiarTema();
				}else{
					muestraTemaActual.setCurrentTileIndex(indiceTemaSeleccionado);
					activarTouchArea(marcoTema,false);
					fondoSeleccionTema.setVisible(false);
				}
			}
		});
	}
	
	private void listenerBotonCerrarCambioTema(){
		botonCancelarCambioTema.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Cancel reverts the highlight to the stored theme and closes the picker,
				// discarding any frame taps.
				indiceTemaSeleccionado = UserData.getInstance().getTema();
				muestraTemaActual.setCurrentTileIndex(indiceTemaSeleccionado);
				cambiarTemaSeleccionado(indiceTemaSeleccionado);
				activarTouchArea(marcoTema,false);
				fondoSeleccionTema.setVisible(false);
			}
		});
	}
	
	private void comprobarYCambiarColorFicha(int numTile, boolean jugadorQueCambiaColorEsEl1){
		// Keeps the two players' tiles distinct. If the requested tile belongs to the other
		// player, that player takes this player's old tile. For example, with tile1=2 and tile2=5,
		// player 1 choosing 5 first sets ficha2 and tile2 to 2, read through getTile1 before tile1
		// is overwritten, and then sets ficha1 and tile1 to 5. Choosing the tile a player already
		// has rewrites the same value. Every branch hides the panel, and the callers restore the
		// touch areas.
		if(jugadorQueCambiaColorEsEl1){
			if(ficha2.getCurrentTileIndex() != numTile){
				UserData.getInstance().seleccionarTileFicha(numTile,jugadorQueCambiaColorEsEl1);
				ficha1.setCurrentTileIndex(numTile);
				fondoSeleccionFicha.setVisible(false);
			}else{
				ficha2.setCurrentTileIndex(UserData.getInstance().getTile1());
				UserData.getInstance().seleccionarTileFicha(UserData.getInstance().getTile1(),false);
				
				ficha1.setCurrentTileIndex(numTile);
				UserData.getInstance().seleccionarTileFicha(numTile,true);
				fondoSeleccionFicha.setVisible(false);
			}
		}else{
			if(ficha1.getCurrentTileIndex() != numTile){
				UserData.getInstance().seleccionarTileFicha(numTile,jugadorQueCambiaColorEsEl1);
				ficha2.setCurrentTileIndex(numTile);
				fondoSeleccionFicha.setVisible(false);
			}else{
				ficha1.setCurrentTileIndex(UserData.getInstance().getTile2());
				UserData.getInstance().seleccionarTileFicha(UserData.getInstance().getTile2(),true);
				
				ficha2.setCurrentTileIndex(numTile);
				UserData.getInstance().seleccionarTileFicha(numTile,false);
				fondoSeleccionFicha.setVisible(false);
			}
		}
	}
	
	/**
	 * The theme, difficulty and rounds are saved first, then every menu and game singleton, this
	 * one included, is reset so they rebuild with the new skin. Skinned textures are unloaded
	 * before the splash scene is shown.
	 */
	private void cambiarTema() {
		UserData.getInstance().setTema(indiceTemaSeleccionado);
		guardarUserData();
		muestraTemaActual.setCurrentTileIndex(indiceTemaSeleccionado);
		// From resetInstance onward getInstance returns a new layer. The rest of this method calls
		// only the managers and the splash scene, not this instance's entities.
		SceneManager.getInstance().eliminarLayer();
		MainMenu.resetInstance();
		SubMenu1J.resetInstance();
		SubMenu2J.resetInstance();
		SubMenuTutorial.resetInstance();
		resetInstance();
		FinPartidaLayer.resetInstance();
		
		ResourceManager.getInstance().unloadMenuTexturesSkinnedOnly();
		ResourceManager.getInstance().unloadSharedTextures();
		ResourceManager.getInstance().unloadGameTexturesSkinnedOnly();
		SceneManager.getInstance().showScene(CambioTemaSplashScene.getCambioTemaInstance());
	}
	
	private void abrirVentanaCambioNombre() {
		// Android views and dialogs must be created on the UI thread, while touch handlers run on
		// the engine's update thread.
		ResourceManager.getInstance().activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {

		    	final EditText nameEditText = new EditText(ResourceManager.getInstance().activity);
		    	nameEditText.setText(UserData.getInstance().getNombre());
		    	// The LengthFilter stops typing at MAX_CARACTERES characters, so the saved name
		    	// fits the 16-character Text.
		    	nameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_CARACTERES)});
				new AlertDialog.Builder(
						ResourceManager.getInstance().activity
				).setTitle(
						ResourceManager.getInstance().context.getString(R.string.introduceTuNombre)
				).setMessage(
						ResourceManager.getInstance().context.getString(R.string.maximo12caracteres)
				).setView(nameEditText).setPositiveButton(
						ResourceManager.getInstance().context.getString(R.string.aceptar), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								final String nuevoNombre = nameEditText.getText().toString();
								// The name is saved as typed, including an empty string, but only
								// when the accept button is pressed.
								UserData.getInstance().setNombre(nuevoNombre);
								// The dialog runs on the UI thread; the engine text is changed
								// on the update thread, like the particles in FinPartidaLayer.
								ResourceManager.getEngine().runOnUpdateThread(new Runnable() {
									public void run() {
								nombreActualJugador1.setText(nuevoNombre);
								// The scale goes back to 1 before reescalarXTexto measures against
								// anchuraRectanguloNombre, so the previous name's scaling is not
								// kept.
								nombreActualJugador1.setScale(1f);
								Util.reescalarXTexto(nombreActualJugador1, anchuraRectanguloNombre);
									}
								});
							}
					}
				).setNegativeButton(
						ResourceManager.getInstance().context.getString(R.string.cancelar), 
						new DialogInterface.OnClickListener() {
					    	// AlertDialog dismisses itself on either button, so cancel only closes
					    	// the dialog.
					    	public void onClick(DialogInterface dialog, int whichButton) {
					    		// no hacer nada
					    	}
						}
				).show();
			}
		});
	}
	
	private void activarTouchArea(ITouchArea[] touchArea, boolean activarPopUp){
		// With true, the ten base areas are unregistered and the given array is registered, plus
		// accept and cancel for the theme frames or botonPantalla for the piece buttons, matched
		// by reference. A null array leaves nothing of the base set registered here. With false,
		// clearTouchAreas removes every registered area and the base ten are registered again.
		if(activarPopUp){
			desactivarTouchAreas();
			if(touchArea != null){
				for(int i=0; i < touchArea.length;i++){
					registerTouchArea(touchArea[i]);
				}
				if(touchArea == marcoTema){
					registerTouchArea(botonAceptarCambioTema);
					registerTouchArea(botonCancelarCambioTema);
				}else if(touchArea==fichaSeleccion){
					registerTouchArea(botonPantalla);
				}
			}
		}else{
			clearTouchAreas();
			registrarTouchAreas();
		}
	}
	
	private void desactivarTouchAreas(){
		unregisterTouchArea(botonCerrar);
		unregisterTouchArea(botonSonido);
		unregisterTouchArea(fondoFicha1);
		unregisterTouchArea(fondoFicha2);
		unregisterTouchArea(botonTema);
		unregisterTouchArea(flechaIzqDificultad);
		unregisterTouchArea(flechaDchaDificultad);
		unregisterTouchArea(flechaIzqRondas);
		unregisterTouchArea(flechaDchaRondas);
		unregisterTouchArea(botonNombre);
	}
	
	private void guardarUserData(){
		// Converts the rounds index back to a count, so index 0 is stored as 1 round.
		UserData.getInstance().setDificultad(indiceDificultadActual);
		UserData.getInstance().setRondas(indiceRondasActual+1);
	}
}
