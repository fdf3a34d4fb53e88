/*
 * Builds the shared four-in-a-row game screen and its loading screen. It creates the board with
 * hidden pre-made pieces, the player name plates with a looping shine effect, a row of round
 * spheres and one invisible touch rectangle per column. onLoadScene creates everything in a fixed
 * order: board coordinates first, then the sprites that read them, then attachment and touch
 * registration, so each later step can rely on fields set earlier. Column touches are checked
 * against GameManager, FichaQueCae and SceneManager state before GameManager.intentarColocarFicha
 * is called. Piece coordinates are exposed as public statics through getCoordenadaX and
 * getCoordenadaY.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.ManagedScene;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.modelo.Marcador;
import com.seldatro.fourinarow.modelo.Tablero;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public abstract class ManagedGameScene extends ManagedScene
{
	/**
	 * Extra size factor for the colour chips under the player names, applied on top of escalaY.
	 */
	private static final float ampliacionFichaBajoNombre = 1.6f;
	protected static final float multiplicadorAnchuraBotonesColumna = 1.2f;
	/**
	 * Piece spacing and first-piece offset in unscaled board pixels; calcularCoordenadasTablero
	 * multiplies them by escalaX.
	 */
	public static final float separacionFichasX = 97f;
	public static final float separacionFichasY = 74.6f;
	public static final float xFicha0 = 68.7f;
	public static final float yFicha0 = 78.6f;
	/**
	 * Minimum seconds the loading screen stays up when the no-argument constructor is used.
	 */
	private static final float tiempoEsperaMinimoLoadingScreen = 0.001f;
	/**
	 * Sphere centre x values, rebuilt by each cargarEsferas call; being static, the array is
	 * shared by every instance.
	 */
	public static float[] xEsfera;
	
	
	/**
	 * Piece centres in tableroBack's local space, indexed by column and by row, filled by
	 * calcularCoordenadasTablero.
	 */
	public static float[] coordenadaXTableroBack = new float[Tablero.COLUMNAS];
    public static float[] coordenadaYTableroBack = new float[Tablero.FILAS];
    /**
     * These statics are computed once, when the class is initialized, from ResourceManager's
     * camera size. That size must therefore be set before this class is first used, and later
     * camera changes do not update them.
     */
    public static float yTableroBack = ResourceManager.getInstance().cameraAltura * 0.450f;
    public static float yTableroFront = ResourceManager.getInstance().cameraAltura * 0.468f;
    
    // X,Y jugador 1:
 	public static float x1 = ResourceManager.getInstance().cameraAnchura * 0.250f;
 	public static float y1 = ResourceManager.getInstance().cameraAltura * 0.800f;
 	
 	// X,Y jugador 2:
 	public static float x2 = ResourceManager.getInstance().cameraAnchura * 0.750f;
 	public static float y2 = y1;
 	
 	public static float yEsfera = ResourceManager.getInstance().cameraAltura * 0.160f;

	/**
	 * Lets the Runnable queued in onUnloadScene reach this scene.
	 */
	public ManagedGameScene thisManagedGameScene = this;
	private Scene LoadingScene;
	private Text LoadingText;
	public Sprite fondo;
	public ButtonSprite botonAtras;
	/**
	 * One invisible touch rectangle per board column; each rectangle's tag holds its column index.
	 */
	public Rectangle[] botonColumna = new Rectangle[Tablero.COLUMNAS];
	public TiledSprite botonSonido;
	public Text nombre1, nombre2;
	public Sprite brilloNombre1, brilloNombre2;
	/**
	 * color1 y color2 representan el color de cada jugador.
	 */
	public TiledSprite color1, color2;
	public Sprite efectoShine;
	/**
	 * Parts of the shine effect, combined in cargarModificadoresEfectoShine into loopEfectoShine.
	 */
	private RotationModifier giro;
	private AlphaModifier alphaOut;
	private AlphaModifier alphaIn;
	private ScaleModifier scaleDown;
	private ScaleModifier scaleUp;
	private SequenceEntityModifier scaleDownUp;
	private SequenceEntityModifier alphaOutIn;
	protected ParallelEntityModifier loopEfectoShine;
	public Sprite tableroBack, tableroFront;
	/**
	 * Pre-created piece sprites indexed [column][row], hidden until a piece is shown in that cell.
	 */
	public TiledSprite[][] ficha = new TiledSprite[Tablero.COLUMNAS][Tablero.FILAS];
	/**
	 * Pool of highlight sprites, created off-screen by cargarBrilloWin.
	 */
	public Sprite[] brilloWin;
	public TiledSprite[] esfera;
	
	public ManagedGameScene()
	{
		this(tiempoEsperaMinimoLoadingScreen);
	};

	public ManagedGameScene(float pLoadingScreenMinimumSecondsShown)
	{
		super(pLoadingScreenMinimumSecondsShown);
		// Binding on ACTION_DOWN keeps later move and up events with the area that got the down
		// event. The column rectangles act on ACTION_UP, so they receive the release of a touch
		// that began on them.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
	};
	
	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		String texto = ResourceManager.getInstance().context.getResources().getString(R.string.cargando);
		texto += "...";
		LoadingScene = new Scene();
		// cargarFondo assigns the field fondo, which this loading scene uses as its background;
		// onLoadScene later replaces it with a new sprite.
		cargarFondo();
		LoadingScene.setBackground(new SpriteBackground(0, 0, 0, fondo));
		LoadingScene.setBackgroundEnabled(true);
		LoadingText = new Text(ResourceManager.getInstance().cameraAnchura / 2, ResourceManager.getInstance().cameraAltura / 2, ResourceManager.fontDefault, texto, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		LoadingText.setScale(ResourceManager.getInstance().cameraScaleFactorX);
		LoadingScene.attachChild(LoadingText);
		return LoadingScene;
	};

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{
		// Detaches the text and drops both references so the loading scene is no longer held by
		// this object.
		LoadingText.detachSelf();
		LoadingText = null;
		LoadingScene = null;
	};

	@Override
	public void onLoadScene()
	{
		ResourceManager.loadGameResources();
		float escalaX = ResourceManager.getInstance().cameraScaleFactorX;
		float escalaY = ResourceManager.getInstance().cameraScaleFactorY;
		// Must run before cargarTablero and cargarBotonesColumna, which read the coordinate
		// arrays.
		calcularCoordenadasTablero(escalaX);
		cargarFondo();
		cargarBotonesSuperiores(escalaY);
		cargarMarcadorSuperior(escalaY);
		// Runs after cargarMarcadorSuperior because the loop is registered on efectoShine, which
		// that method creates.
		cargarModificadoresEfectoShine();
		efectoShine.registerEntityModifier(loopEfectoShine);
		FichaQueCae.getInstance().resetInstance();
		FichaQueCae.getInstance().preparar();
		cargarTablero(escalaX);
		// Initializes the score before cargarEsferas reads totalEsferas from it.
		Marcador.getInstance().inicializar();
		cargarEsferas(Marcador.getInstance().totalEsferas);
		// Comes after cargarTablero because the rectangles take their y from tableroFront.
		cargarBotonesColumna(escalaX);
		// Attachment and touch registration run last because they use every entity created above.
		attachear();
		registrarTouchAreas();
	};
	
	@Override
	public void onShowScene()
	{
		// Refreshes the sound button tile from the saved setting each time the scene is shown.
		ButtonManager.actualizarTileBotonSonido(botonSonido, UserData.getInstance().isSoundEnabled());
	};

	@Override
	public void onHideScene()
	{
		Camera camera = ResourceManager.getInstance().engine.getCamera();
		camera.setHUD(null);
	}
	
	@Override
	public void onUnloadScene()
	{	
		// Queued on the engine's update thread so that children, modifiers, touch areas and
		// handlers are not removed while the engine is updating the scene.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{	
				thisManagedGameScene.detachChildren();
				thisManagedGameScene.clearEntityModifiers();
				thisManagedGameScene.clearTouchAreas();
				thisManagedGameScene.clearUpdateHandlers();
			}
		});
	};
	
	public static float getCoordenadaX(int columna)
	{
		// An index outside 0..COLUMNAS-1, such as -1, yields 0 instead of throwing.
		float resultado = 0;
		
		if (columna >= 0 && columna < Tablero.COLUMNAS)
			resultado = coordenadaXTableroBack[columna];
		
		return resultado;
	}
	
	public static float getCoordenadaY(int fila)
	{
		// An out-of-range row likewise yields 0.
		float resultado = 0;
		
		if (fila >= 0 && fila < Tablero.FILAS)
			resultado = coordenadaYTableroBack[fila];
		
		return resultado;
	}
	
	public void actualizarEsferas()
	{
		// Each sequence gets its own wait, because a DelayModifier keeps its own elapsed time.
		DelayModifier espera;
		ScaleModifier zoom;
		SequenceEntityModifier secuencia;
		
		// Player 1's won rounds fill the spheres from the left: with contadorRondas1 = 2, indices
		// 0 and 1.
		for (int i = 0; i < Marcador.getInstance().contadorRondas1; i++)
		{
			// Spheres already showing the player's tile are skipped, so only newly won rounds
			// animate.
			if (esfera[i].getCurrentTileIndex() == GameManager.getInstance().tile1)
				continue;
			
			// After the 0.6 s wait, the sphere shrinks from 10x to normal size in 0.2 s, and the
			// sound plays when it lands.
			zoom = new ScaleModifier(0.2f, 10.0f, 1.0f, new IEntityModifier.IEntityModifierListener()
			{
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					ResourceManager.tocSound.play();
				}
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					// At animation start, the tile is set on the sphere at Marcador's
					// indiceUltimaEsfera in the current engine scene, and only if that scene is a
					// ManagedGameScene.
					Scene escenaActual = ResourceManager.getEngine().getScene();
					if (escenaActual instanceof ManagedGameScene) {
						final int i = Marcador.getInstance().indiceUltimaEsfera;
						ManagedGameScene game = (ManagedGameScene) escenaActual;
						game.esfera[i].setCurrentTileIndex(GameManager.getInstance().tile1);
					}
				}
			});
			
			espera = new DelayModifier(0.6f);
			secuencia = new SequenceEntityModifier(espera, zoom);
			esfera[i].registerEntityModifier(secuencia);
		}
		
		// Player 2's rounds fill from the right: with totalEsferas = 5 and contadorRondas2 = 2, i
		// = 4 (4+2 ≥ 5) and i = 3 (5 ≥ 5) run, and i = 2 stops the loop (4 < 5).
		for (int i = Marcador.getInstance().totalEsferas-1; (i + Marcador.getInstance().contadorRondas2) >= Marcador.getInstance().totalEsferas; i--)
		{
			if (esfera[i].getCurrentTileIndex() == GameManager.getInstance().tile2)
				continue;
			
			zoom = new ScaleModifier(0.2f, 10.0f, 1.0f, new IEntityModifier.IEntityModifierListener()
			{
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					ResourceManager.tocSound.play();
				}
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					Scene escenaActual = ResourceManager.getEngine().getScene();
					if (escenaActual instanceof ManagedGameScene) {
						final int i = Marcador.getInstance().indiceUltimaEsfera;
						ManagedGameScene game = (ManagedGameScene) escenaActual;
						game.esfera[i].setCurrentTileIndex(GameManager.getInstance().tile2);
					}
				}});
			
			espera = new DelayModifier(0.6f);
			secuencia = new SequenceEntityModifier(espera, zoom);
			esfera[i].registerEntityModifier(secuencia);
		}
	}
	
    private void cargarFondo()
	{
		// Centred sprite stretched to cover the whole camera.
		fondo = new Sprite(ResourceManager.getInstance().cameraAnchura / 2,
						   ResourceManager.getInstance().cameraAltura / 2,
						   ResourceManager.getInstance().cameraAnchura,
						   ResourceManager.getInstance().cameraAltura,
						   ResourceManager.background, ResourceManager.getEngine().getVertexBufferObjectManager());
	};
	
	private void cargarBotonesSuperiores(float escalaY)
	{
		//// BOTON ATRAS /////
		
		botonAtras = new ButtonSprite(0, 0, ResourceManager.botonAtras, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		botonAtras.setScale(escalaY);
		// With anchor (0,0), setPosition places the bottom-left corner, so the scaled height is
		// subtracted to pin the button to the top.
		botonAtras.setAnchorCenter(0,0);
		// The offsets use getHeight times escalaY because getHeight is unscaled: height 80,
		// escalaY 1 and camera height 480 give x = 4 and y = 396.
		botonAtras.setPosition(botonAtras.getHeight()*escalaY*0.05f, ResourceManager.getInstance().cameraAltura-(botonAtras.getHeight()*escalaY*1.05f));
		botonAtras.setOnClickListener(new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				ButtonManager.botonAtrasOCerrarPulsado();
			}
		});
		
		//// BOTON SONIDO /////
		
		botonSonido = new TiledSprite(0, 0, ResourceManager.botonSonido, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Every touch is passed to ButtonManager with its event and reported as handled.
				ButtonManager.botonSonidoPulsado(botonSonido, pSceneTouchEvent);
				return true;
			}
		};
		
		botonSonido.setAnchorCenter(0,0);
		botonSonido.setScale(escalaY);
		// Top-right corner, mirroring the back button with the same 5% margin.
		botonSonido.setPosition(ResourceManager.getInstance().cameraAnchura-(botonSonido.getWidth()*escalaY*1.05f), 
								ResourceManager.getInstance().cameraAltura-(botonSonido.getHeight()*escalaY*1.05f));
	};
	
	private void cargarMarcadorSuperior(float escalaY)
	{
		// BRILLO BAJO LOS NOMBRES:
		brilloNombre1 = new Sprite(x1, y1, 
				   ResourceManager.brilloNombre.getWidth() * escalaY * 1.3f, 
				   ResourceManager.brilloNombre.getHeight() * escalaY * 1.3f, 
				   ResourceManager.brilloNombre, ResourceManager.getEngine().getVertexBufferObjectManager());
		// Faint 30% glow under each name; the glow, shine, chip and name share the same centre and
		// stack in attachear's order.
		brilloNombre1.setAlpha(0.3f);
		
		brilloNombre2 = new Sprite(x2, y2,
						   ResourceManager.brilloNombre.getWidth() * escalaY * 1.3f,
						   ResourceManager.brilloNombre.getHeight() * escalaY * 1.3f,
						   ResourceManager.brilloNombre, ResourceManager.getEngine().getVertexBufferObjectManager());
		brilloNombre2.setAlpha(0.3f);
		
		// EFECTO DE BRILLO:
		efectoShine = new Sprite(x1, y1,
								 ResourceManager.brilloTurnoActual.getWidth() * escalaY,
								 ResourceManager.brilloTurnoActual.getHeight() * escalaY,
								 ResourceManager.brilloTurnoActual, ResourceManager.getEngine().getVertexBufferObjectManager());
		
		// FICHAS
		color1 = new TiledSprite(x1, y1, 
								 ResourceManager.fichas.getWidth()* escalaY * ampliacionFichaBajoNombre,
								 ResourceManager.fichas.getHeight()* escalaY * ampliacionFichaBajoNombre,
								 ResourceManager.fichas, ResourceManager.getEngine().getVertexBufferObjectManager());
		// The chips show each player's tile index from GameManager.
		color1.setCurrentTileIndex(GameManager.getInstance().tile1);
		
		color2 = new TiledSprite(x2, y2,
								 ResourceManager.fichas.getWidth() * escalaY * ampliacionFichaBajoNombre,
								 ResourceManager.fichas.getHeight() * escalaY * ampliacionFichaBajoNombre,
								 ResourceManager.fichas, ResourceManager.getEngine().getVertexBufferObjectManager());
		color2.setCurrentTileIndex(GameManager.getInstance().tile2);
		
		// TEXTOS: nombre de usuario para el jugador 1.
		nombre1 = new Text(x1, y1, ResourceManager.strokeFont, UserData.getInstance().getNombre(), 12,
						  ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		nombre1.setScale(escalaY);
		// Passes 42% of the camera width to Util.reescalarXTexto for the user-entered name; the
		// Text holds at most 12 characters.
		Util.reescalarXTexto(nombre1, ResourceManager.getInstance().cameraAnchura * 0.42f);
		// Texto fijo para el jugador 2:
		nombre2 = new Text(x2, y2, ResourceManager.strokeFont, ResourceManager.getInstance().context.getResources().getString(R.string.rival), 12,
						  ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		nombre2.setScale(escalaY);
	};
	
	private void cargarTablero(float escalaX)
	{
        // Both board layers are scaled by escalaX in both dimensions, matching the escalaX-based
        // piece coordinates.
        tableroBack = new Sprite(ResourceManager.getInstance().cameraAnchura / 2, yTableroBack,
        			ResourceManager.tableroBack.getWidth()*escalaX, ResourceManager.tableroBack.getHeight()*escalaX,
        			ResourceManager.tableroBack, ResourceManager.getEngine().getVertexBufferObjectManager());

		// Pieces are created between the two layers; their draw order is set by attachear, not by
		// creation order.
		rellenarTableroDeFichas();
        
        tableroFront = new Sprite(ResourceManager.getInstance().cameraAnchura / 2, yTableroFront,
					ResourceManager.tableroFront.getWidth()*escalaX, ResourceManager.tableroFront.getHeight()*escalaX,
					ResourceManager.tableroFront, ResourceManager.getEngine().getVertexBufferObjectManager());
        
        cargarBrilloWin(escalaX);
	};
	
	protected void cargarEsferas(int numEsferas)
	{
		// COORDENADAS:
		xEsfera = new float[numEsferas];
		// With an 800-wide camera and 5 spheres, the gap is 800/6 ≈ 133.3, so the centres fall at
		// about 133, 267, 400, 533 and 667.
		float margenEntreEsferas = ResourceManager.getInstance().cameraAnchura / (numEsferas+1); // numero de esferas a mostrar para determinar el numero de margenes.
		for (int i = 0; i < xEsfera.length; i++)
			xEsfera[i] = (i+1)*margenEntreEsferas;
		// las coordenadas Y (yEsfera) se declaran fuera:
		
		// ESFERAS:
		esfera = new TiledSprite[numEsferas];
		float escala = ResourceManager.getInstance().cameraScaleFactorX;
		float diametroEsferas = ResourceManager.esferas.getHeight(0);
		float modificadorEscala;
		for (int i = 0; i < esfera.length; i++)
		{
			// Only the middle sphere keeps full size: for 5 spheres, (5+1)/2-1 = 2, and the other
			// four are drawn at 0.8.
			if (i == ((esfera.length+1)/2)-1)
				modificadorEscala = 1f;
			else
				modificadorEscala = 0.8f;
			
			esfera[i] = new TiledSprite(xEsfera[i],	yEsfera, 
										diametroEsferas*escala*modificadorEscala,
										diametroEsferas*escala*modificadorEscala,
										ResourceManager.esferas,
										ResourceManager.getEngine().getVertexBufferObjectManager());
			// Tile 0 is the state before any round is won; actualizarEsferas changes it.
			esfera[i].setCurrentTileIndex(0);
		}
	}
	
	protected void cargarBotonesColumna(float escalaX)
	{
		// Each rectangle is 1.2 times a scaled piece diameter wide and 522.2 unscaled pixels tall,
		// scaled by escalaX.
		float anchuraColumna = ResourceManager.fichas.getHeight(0) * ResourceManager.getInstance().cameraScaleFactorX * multiplicadorAnchuraBotonesColumna;
		float alturaColumna = 522.2f * escalaX;
		
		for (int c = 0, limite = botonColumna.length; c < limite; c++) {
			// The x value equals coordenadaXTableroBack[c], since (68.7 + c·97)·s = c·97·s +
			// 68.7·s.
			botonColumna[c] = new Rectangle(c * separacionFichasX * escalaX + getCoordenadaX(0), tableroFront.getY(),
					anchuraColumna, alturaColumna, ResourceManager.getEngine().getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean posicionada = false;
					// A touch counts only on release, during play, with no piece falling, no layer
					// shown, no joker turn, and either a two-player game or player 1's turn
					// against the CPU.
					if (GameManager.getInstance().estadoRonda == GameManager.EstadoPartida.JUGANDO
							&& pSceneTouchEvent.isActionUp()
							&& !FichaQueCae.estaCayendo
							&& !SceneManager.getInstance().isLayerShown
							&& !GameManager.getInstance().turnoJoker
							&&
							(
							// es 2J, o es CPU y le toca al jugador 1:
							!GameManager.getInstance().vsCPU ||
									(GameManager.getInstance().vsCPU && GameManager.getInstance().turnoActual1P)
							)
					)
					{
						// la columna se identifica por el tag del rectángulo:
						int columna = getTag();
						GameManager.getInstance().intentarColocarFicha(columna);
						posicionada = true;
					}

					// Returns true only when the move was passed to GameManager, so rejected
					// touches stay unconsumed.
					return posicionada;
				}
			};
			botonColumna[c].setTag(c);
			// Kept invisible; it serves only as a touch region.
			botonColumna[c].setVisible(false);
		}
	};
	
	private void cargarBrilloWin(float escala)
	{
		// 21 square sprites, sized from the texture height in both dimensions and parked at
		// (-100,-100).
		brilloWin = new Sprite[21];
		for (int i = 0; i < brilloWin.length; i++)
		{
			brilloWin[i] = new Sprite(-100, -100,
									  ResourceManager.brilloWin.getHeight()*escala,
									  ResourceManager.brilloWin.getHeight()*escala,
									  ResourceManager.brilloWin,
									  ResourceManager.getEngine().getVertexBufferObjectManager());
		}
	};
	
	private void cargarModificadoresEfectoShine()
	{
		// One full turn every 3 s, running alongside a 1.2 s fade cycle (1 → 0.35 → 1) and a 1.2 s
		// pulse (1 → 0.85 → 1).
		giro = new RotationModifier(3, 0, 360);
		
		alphaOut = new AlphaModifier(0.6f, 1, .35f);
		alphaIn = new AlphaModifier(0.6f, .35f, 1);
		alphaOutIn = new SequenceEntityModifier(alphaOut, alphaIn);
		
		scaleDown = new ScaleModifier(0.6f, 1.0f, 0.85f);
		scaleUp = new ScaleModifier(0.6f, 0.85f, 1.0f);
		scaleDownUp = new SequenceEntityModifier(scaleDown, scaleUp);
		
		// Each LoopEntityModifier built without a count repeats without end, so the three cycles
		// run in parallel with their own periods.
		loopEfectoShine = new ParallelEntityModifier(new LoopEntityModifier(giro),
											new LoopEntityModifier(alphaOutIn),
											new LoopEntityModifier(scaleDownUp));
	};
	
	private void attachear()
	{
		int i;

		this.setBackground(new SpriteBackground(0, 0, 0.3f, fondo));

		this.attachChild(tableroBack);
		// The falling piece, the pieces and the highlights are children of tableroBack, so they
		// use its local coordinates and are drawn after it.
		tableroBack.attachChild(FichaQueCae.getInstance());
		for (int c = 0; c < Tablero.COLUMNAS; c++)
			for (int f = 0; f < Tablero.FILAS; f++)
			{
				tableroBack.attachChild(ficha[c][f]);
			}

		for (i = 0; i < brilloWin.length; i++)
		{
			tableroBack.attachChild(brilloWin[i]);
		}

		// The front layer is attached after the pieces, so it draws over them.
		this.attachChild(tableroFront);
		this.attachChild(botonAtras);
		this.attachChild(botonSonido);
		// Glow, shine, chip and name are attached in that order, so each name draws on top of its
		// own stack.
		this.attachChild(brilloNombre1);
		this.attachChild(brilloNombre2);
		this.attachChild(efectoShine);
		this.attachChild(color1);
		this.attachChild(color2);
		this.attachChild(nombre1);
		this.attachChild(nombre2);

		// pongo los botones columna debajo de las esferas:
		for (i = 0; i < botonColumna.length; i++)
		{
			// Attached before the spheres so that the spheres draw above the column rectangles.
			this.attachChild(botonColumna[i]);
		}

		// Spheres are attached from the outside inwards; with 5 the order is 0, 1, 4, 3, 2, so the
		// middle one draws on top.
		for (i = 0; i < esfera.length / 2; i++)
		{
			this.attachChild(esfera[i]);
		}
		for (i = esfera.length - 1; i > esfera.length / 2; i--)
		{
			this.attachChild(esfera[i]);
		}
		this.attachChild(esfera[esfera.length / 2]);
	};
	
	private void registrarTouchAreas()
	{
		this.registerTouchArea(botonAtras);
		this.registerTouchArea(botonSonido);
		registrarTouchAreaBotonColumna(true);
	};
	
	public void registrarTouchAreaBotonColumna(boolean activar)
	{
		if (activar)
		{
			for (int i = 0; i < botonColumna.length; i++)
			{
				// Unregistering first keeps repeated true calls from registering the same
				// rectangle twice.
				this.unregisterTouchArea(botonColumna[i]);
				this.registerTouchArea(botonColumna[i]);
			}
		}
		else
		{
			for (int i = 0; i < botonColumna.length; i++)
			{
				this.unregisterTouchArea(botonColumna[i]);
			}
		}
	};
	
    protected void calcularCoordenadasTablero(float escalaX)
    {
        for (int c = 0; c < Tablero.COLUMNAS; c++)
        {
        	// With escalaX = 1, column 0 sits at 68.7 and column 3 at 68.7 + 291 = 359.7.
        	coordenadaXTableroBack[c] = (xFicha0 + (c*separacionFichasX)) * escalaX;
        }

        for (int f = 0; f < Tablero.FILAS; f++)
        {
        	// Rows also use escalaX, matching the board sprite scaled by escalaX in both
        	// dimensions; row 2 at scale 1 is 78.6 + 149.2 = 227.8.
        	coordenadaYTableroBack[f] = (yFicha0 + (f*separacionFichasY)) * escalaX;
        }
	}
    
    protected void rellenarTableroDeFichas()
    {
		float escalaX = ResourceManager.getInstance().cameraScaleFactorX;
		float diametroFichas = ResourceManager.fichas.getHeight(0);
		
        for (int f = 0; f < Tablero.FILAS; f++)
            for (int c = 0; c < Tablero.COLUMNAS; c++)
            {
            	ficha[c][f] = new TiledSprite(coordenadaXTableroBack[c], coordenadaYTableroBack[f],
            								  diametroFichas * escalaX, diametroFichas * escalaX,
                                             ResourceManager.fichas,
                                             ResourceManager.getEngine().getVertexBufferObjectManager());
            	// Every cell is hidden and skipped by updates until it is used.
            	ficha[c][f].setVisible(false);
            	ficha[c][f].setIgnoreUpdate(true);
            }
	}
    
    public void registrarModificadorBrilloWin(int indiceArrayBrilloWin)
    {
    	FadeInModifier fadeIn = new FadeInModifier(0.6f);
        FadeOutModifier fadeOut = new FadeOutModifier(0.6f);
        SequenceEntityModifier secuencia = new SequenceEntityModifier(fadeIn, fadeOut);
        LoopEntityModifier loop = new LoopEntityModifier(secuencia);
        // Clearing first keeps repeated calls from stacking loops; the result is a 0.6 s fade in
        // and fade out repeating every 1.2 s.
        brilloWin[indiceArrayBrilloWin].clearEntityModifiers();
        brilloWin[indiceArrayBrilloWin].registerEntityModifier(loop);
    }
    
    public void eliminarModificadoresBrilloWin()
    {
    	for (int i = 0; i < brilloWin.length; i++)
    		brilloWin[i].clearEntityModifiers();
    }
}
