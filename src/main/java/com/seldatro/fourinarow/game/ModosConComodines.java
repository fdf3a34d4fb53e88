/*
 * Adds two power-ups, Piedra and Rayo, to the four-in-a-row game scene, and both draw on one use
 * counter per player. Picking Piedra swaps the column touch areas for per-cell rectangles. A
 * touched cell then passes intentarUsarComodinPiedra, the crosshair animation plays, and
 * piedraModificaTablero marks the cell. Picking Rayo keeps the column areas but sends their
 * touches to intentarUsarComodinRayo, which runs a cloud sequence whose wait step starts the
 * lightning, and the lightning's end clears the column through rayoModificaTablero. The touch
 * handlers and these later animation callbacks share comodinSeleccionado, the counters,
 * columnaDestinoNube and xDestinoNube.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.modelo.Tablero;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public abstract class ModosConComodines extends ManagedGameScene {

	// ==========================================
	// ====================CONST===================
	// ==========================================

	private static final int MAX_USOS_COMODIN = 1;
	/**
	 * Counts only real power-ups: with three constants this gives 2, because exactly one constant,
	 * NINGUNO, is not a power-up.
	 */
	public static final int NUM_TIPOS_COMODIN = Comodin.values().length - 1;
	private static final int indicePrimeraFrameMira = 0;

	// ==========================================
	// ====================VAR=====================
	// ==========================================

	private Comodin comodinSeleccionado;

	/**
	 * Uses left for the player whose turn has turnoActual1P true, and usosDisponibles2 is the
	 * other player's. One counter covers both Piedra and Rayo, so with MAX_USOS_COMODIN at 1,
	 * spending either power-up turns off both buttons.
	 */
	private int usosDisponibles1;
	public int usosDisponibles2;
	/**
	 * True only while the per-cell rectangles are registered for Piedra. Their handler ignores
	 * touches otherwise, and actualizarBotonesComodin sets it back to false.
	 */
	private boolean botonCasillaActivado;

	/**
	 * Indexed [columna][fila]. Each rectangle carries a tag that encodes its own cell, so the
	 * shared handler can recover it.
	 */
	private Rectangle botonCasilla[][];

	// COMODIN NUBE
	// ==========================================
	private int columnaDestinoNube;

	private Sprite nube;
	/**
	 * Hidden except while its animation plays, with frames shown in ordenFramesRayo order.
	 */
	private AnimatedSprite rayo;
	private static final int indicePrimeraFrameRayo = 0;

	/**
	 * Built in cargarModificadoresNube, then re-aimed by iniciarNube on every use so the cloud
	 * slides in to the target column and out past it.
	 */
	private MoveXModifier entradaNube;
	private MoveXModifier salidaNube;

	private ParallelEntityModifier entradaYFadeIn;
	private ParallelEntityModifier salidaYFadeOut;
	private DelayModifier esperaNube;
	/**
	 * Entry (move plus fade-in), then a 1 s wait that starts the lightning, then exit. It is
	 * registered on nube each time Rayo fires.
	 */
	private SequenceEntityModifier secuenciaNube;

	private FadeInModifier fadeInNube;
	private FadeOutModifier fadeOutNube;

	/**
	 * Column x that the cloud and lightning aim at. It starts at screen centre and iniciarNube
	 * overwrites it before each use.
	 */
	private float xDestinoNube = 0.5f * ResourceManager.getInstance().cameraAnchura;

	// COMODIN PIEDRA
	// ==========================================
	private AnimatedSprite mira;

	// ==========================================
	// ====================ZOOM===================
	// ==========================================

	private ScaleModifier zoomIn;
	private ScaleModifier zoomOut;
	/**
	 * Endless pulse of the selected power-up button: scale 1 to 1.4 and back, 0.25 s each way. One
	 * instance serves both buttons, so each selection clears the other button's modifiers.
	 */
	public LoopEntityModifier latido;
	private ScaleModifier zoomOutMira;

	// ==========================================
	// ====================IMG====================
	// ==========================================

	public TiledSprite botonComodinRayo;
	public TiledSprite botonComodinPiedra;

	// ==========================================
	// ================CONST ENTORNO=============
	// ==========================================

	private static final float xComodinPiedra = 0.4f * ResourceManager.getInstance().cameraAnchura;
	/**
	 * Buttons sit at 40% and 60% of camera width, e.g. 320 and 480 on an 800-wide camera.
	 */
	private static final float xComodinRayo = 0.6f * ResourceManager.getInstance().cameraAnchura;

	/**
	 * The whole cloud sequence lasts 0.25 + 1 + 0.25 = 1.5 s.
	 */
	private static final float duracionEntradaNube = 0.25f;
	private static final float duracionEsperaNube = 1f;
	private static final float duracionSalidaNube = 0.25f;

	/**
	 * Per-frame times in milliseconds, 300 ms per pass. They pair index by index with
	 * ordenFramesRayo, so both arrays must keep the same length.
	 */
	private static final long duracionFramesRayo[] = { 20, 40, 60, 80, 100 };
	private static final int ordenFramesRayo[] = { 0, 1, 2, 0, 1 };

	/**
	 * Off-screen x bounds, 30% beyond each edge. Only the cloud's starting spot and the movers as
	 * first built use them, since iniciarNube re-aims both movers.
	 */
	private static final float xOffscreenIzquierda = -0.3f * ResourceManager.getInstance().cameraAnchura;
	private static final float xOffscreenDerecha = 1.3f * ResourceManager.getInstance().cameraAnchura;

	/**
	 * Cloud travel each way. On an 800-wide camera this is 280, so for a column at x 400 the cloud
	 * enters from 120 to 400 and leaves to 680.
	 */
	private static final float distanciaRecorridoNube = 0.35f * ResourceManager.getInstance().cameraAnchura;

	/**
	 * Crosshair frame times, 810 ms in all. The last one, 270 ms, also sets the length of
	 * zoomOutMira.
	 */
	private static final long duracionFramesMira[] = { 120, 130, 140, 150, 270 };
	private static final int indiceUltimaFrameMira = duracionFramesMira.length - 1;

	// ==========================================
	// ====================INIT===================
	// ==========================================

	public ModosConComodines() {
		this.usosDisponibles1 = MAX_USOS_COMODIN;
		this.usosDisponibles2 = MAX_USOS_COMODIN;

		this.botonCasillaActivado = false;
		this.comodinSeleccionado = Comodin.NINGUNO;

		this.botonCasilla = new Rectangle[Tablero.COLUMNAS][Tablero.FILAS];

		this.zoomIn = new ScaleModifier(0.25f, 1, 1.4f);
		this.zoomOut = new ScaleModifier(0.25f, 1.4f, 1);

		this.latido = new LoopEntityModifier(new SequenceEntityModifier(this.zoomIn, this.zoomOut));

		// The crosshair shrinks from 3x to 1x over 270/1000 = 0.27 s from the animation's start,
		// so it finishes long before the 0.81 s animation ends.
		this.zoomOutMira = new ScaleModifier(
				duracionFramesMira[indiceUltimaFrameMira] / 1000f, 3f, 1f);

		this.xDestinoNube = 0.5f * ResourceManager.getInstance().cameraAnchura;
	}

	// ==========================================
	// =================METODOS==================
	// ==========================================

	@Override
	public void onLoadScene() {
		// The parent load must come first: cargarBotonesCasilla sizes the cells from
		// this.ficha[0][0], and attachearComodin adds them to tableroBack.
		super.onLoadScene();

		final float scaleY = ResourceManager.getInstance().cameraScaleFactorY;

		this.cargarBotonActivacionComodin(scaleY);
		this.cargarBotonesCasilla();

		this.cargarAnimacionesComodines(scaleY);
		this.cargarModificadoresNube();

		// Attaching and touch registration come last because they use the sprites and rectangles
		// built above.
		this.attachearComodin();
		this.attachearAnimacionesComodines();

		this.registrarTouchAreaBotonActivacionComodin();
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

		// Sets both button tiles from the current player's counter and stops any pulse left from
		// before the new game starts.
		this.actualizarBotonesComodin();
		GameManager.getInstance().nuevaPartida(
				GameManager.getInstance().vsCPU);
	}

	@Override
	public void onHideScene() {
		super.onHideScene();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();

		ResourceManager.unloadGameResources();
	}

	// ==========================================
	// =================OTROS_METODOS============
	// ==========================================

	private void cargarBotonActivacionComodin(float scaleY) {
		// Both sides use scaleY, so the button keeps its texture's proportions. y is the camera
		// height minus 0.6 of the button height, e.g. 480 − 0.6·100 = 420.
		final float anchura = ResourceManager.botonComodinPiedra.getWidth(0) * scaleY;
		final float altura = ResourceManager.botonComodinPiedra.getHeight(0) * scaleY;
		final float y = ResourceManager.getInstance().cameraAltura - 0.6f * altura;

		this.botonComodinPiedra = new TiledSprite(xComodinPiedra, y,
				anchura, altura, ResourceManager.botonComodinPiedra,
				ResourceManager.getEngine().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Acts on release only. During a non-human turn a press just plays a sound, and
				// during a human turn with no use left it returns false silently. Pressing Piedra
				// while it is already selected deselects it; otherwise the press selects it.
				if (pSceneTouchEvent.isActionUp()) {
					if (GameManager.getInstance().esTurnoHumano()) {
						if ((GameManager.getInstance().turnoActual1P &&
								1 <= ModosConComodines.this.usosDisponibles1) ||
								(!GameManager.getInstance().turnoActual1P &&
								1 <= ModosConComodines.this.usosDisponibles2)) {
							if (ModosConComodines.this.comodinSeleccionado != Comodin.PIEDRA) {
								ModosConComodines.this.botonComodinActivado(Comodin.PIEDRA, true);
							} else {
								ModosConComodines.this.botonComodinActivado(Comodin.PIEDRA, false);
							}
							return true;
						}
					} else {
						ResourceManager.tocSound.play();
					}
				}
				return false;
			}

		};

		// Tile 0 is the look with uses left; actualizarBotonesComodin switches to tile 1 when the
		// current player has none.
		this.botonComodinPiedra.setCurrentTileIndex(0);

		this.botonComodinRayo = new TiledSprite(xComodinRayo, y,
				anchura, altura, ResourceManager.botonComodinRayo,
				ResourceManager.getEngine().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Same rules as the Piedra handler, but toggling Rayo.
				if (pSceneTouchEvent.isActionUp()) {
					if (GameManager.getInstance().esTurnoHumano()) {
						if ((GameManager.getInstance().turnoActual1P &&
								1 <= ModosConComodines.this.usosDisponibles1) ||
								(!GameManager.getInstance().turnoActual1P &&
								1 <= ModosConComodines.this.usosDisponibles2)) {
							if (ModosConComodines.this.comodinSeleccionado != Comodin.RAYO) {
								ModosConComodines.this.botonComodinActivado(Comodin.RAYO, true);
							} else {
								ModosConComodines.this.botonComodinActivado(Comodin.RAYO, false);
							}
							return true;
						}
					} else {
						ResourceManager.tocSound.play();
					}
				}
				return false;
			}

		};

		this.botonComodinRayo.setCurrentTileIndex(0);
	}

	private void cargarAnimacionesComodines(float scaleY) {
		// The cloud starts off-screen left at 73% of camera height. The lightning and the
		// crosshair are also created off-screen and stay hidden until their animations start.
		this.nube = new Sprite(ModosConComodines.xOffscreenIzquierda,
				ResourceManager.getInstance().cameraAltura * 0.73f,
				ResourceManager.nube.getWidth() * scaleY,
				ResourceManager.nube.getHeight() * scaleY,
				ResourceManager.nube,
				ResourceManager.getEngine().getVertexBufferObjectManager());

		this.rayo = new AnimatedSprite(ModosConComodines.xOffscreenIzquierda,
				ResourceManager.getInstance().cameraAltura * 0.5f,
				ResourceManager.rayo.getWidth(0) * scaleY,
				ResourceManager.rayo.getHeight() * scaleY,
				ResourceManager.rayo,
				ResourceManager.getEngine().getVertexBufferObjectManager());
	this.rayo.setVisible(false);

		this.mira = new AnimatedSprite(ModosConComodines.xOffscreenIzquierda,
				ResourceManager.getInstance().cameraAltura * 0.5f,
				ResourceManager.mira.getWidth(0) * scaleY,
				ResourceManager.mira.getHeight() * scaleY,
				ResourceManager.mira,
				ResourceManager.getEngine().getVertexBufferObjectManager());
	this.mira.setVisible(false);
	}

	private void cargarBotonesCasilla() {
		// Each cell rectangle is the size of a piece sprite and sits at that cell's coordinates,
		// inside tableroBack once attached.
		float anchura = this.ficha[0][0].getWidth();
		float altura = this.ficha[0][0].getHeight();
	for(int c=0; c<Tablero.COLUMNAS; ++c) {
		for(int f=0; f<Tablero.FILAS; ++f) {
			float x = getCoordenadaX(c);
			float y = getCoordenadaY(f);

			this.botonCasilla[c][f] = new Rectangle(x, y, anchura, altura,
					ResourceManager.getEngine().getVertexBufferObjectManager()) {

						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Touches are consumed (true) even while cell mode is off, but the
							// rectangles are registered only while it is on.
							if (pSceneTouchEvent.isActionUp() && ModosConComodines.this.botonCasillaActivado) {
								final int cf = this.getTag();

								// Decodes the tag set below: cell (2,4) has tag 304, giving
								// 304/100 − 1 = 2 and 304 % 10 = 4. The % 10 step holds only for
								// row indices under 10.
								final int columna = cf/100 - 1;
								final int fila = cf%10;

								// Only Piedra acts per cell; Rayo works through the column
								// rectangles.
								switch (ModosConComodines.this.comodinSeleccionado) {
									case PIEDRA:
										ModosConComodines.this.intentarUsarComodinPiedra(columna, fila);
										break;
									default:
										break;
								}
							}
							return true;
						}

					};

				// el tag codifica (columna+1)*100 + fila
				final int cf = (c+1)*100 + f;
				this.botonCasilla[c][f].setTag(cf);

				// Invisible, because it serves only as a touch target.
				this.botonCasilla[c][f].setVisible(false);
			}
		}
	}

	@Override
	protected void cargarBotonesColumna(float scaleX) {
		// Column hit boxes are the piece tile height times the X scale factor, widened by
		// multiplicadorAnchuraBotonesColumna.
		final float anchuraColumna = ResourceManager.fichas.getHeight(0)
				* ResourceManager.getInstance().cameraScaleFactorX *
				multiplicadorAnchuraBotonesColumna;

		final float alturaColumna = 522.2f * scaleX;

	for(int c=0; c<this.botonColumna.length; ++c) {
		this.botonColumna[c] = new Rectangle(c*separacionFichasX*scaleX + getCoordenadaX(0),
				this.tableroFront.getY(), anchuraColumna, alturaColumna,
				ResourceManager.getEngine().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tocado;
				// A column touch counts only on release while the round is in play, no piece is
				// falling and no overlay layer is shown. Against the CPU it also counts only on
				// player 1's turn.
				if (GameManager.getInstance().estadoRonda == GameManager.EstadoPartida.JUGANDO &&
						pSceneTouchEvent.isActionUp() && !FichaQueCae.estaCayendo &&
						!SceneManager.getInstance().isLayerShown
						&& (!GameManager.getInstance().vsCPU || (GameManager.getInstance().vsCPU && GameManager.getInstance().turnoActual1P))) {
					final int tag = this.getTag();

					// The tag is the column index set below. With no power-up the touch drops a
					// piece, and with Rayo it strikes that column instead. Piedra touches do
					// nothing here, and these areas are unregistered in Piedra mode anyway.
					switch (ModosConComodines.this.comodinSeleccionado) {
						case NINGUNO:
							GameManager.getInstance().intentarColocarFicha(tag);
							break;
						case RAYO:
							ModosConComodines.this.intentarUsarComodinRayo(tag);
							break;
						default:
							break;
					}

					tocado = true;
				} else {
					tocado = false;
				}

				return tocado;
			}

		};

	this.botonColumna[c].setTag(c);
	this.botonColumna[c].setVisible(false);
	}
	}

	private void attachearComodin() {
		this.attachChild(this.botonComodinPiedra);
		this.attachChild(this.botonComodinRayo);

	for(int c=0; c<Tablero.COLUMNAS; ++c) {
		for(int f=0; f<Tablero.FILAS; ++f) {
			// Cells are children of tableroBack, so their positions are relative to the board;
			// mostrarMira converts back to scene y for the crosshair.
			this.tableroBack.attachChild(this.botonCasilla[c][f]);
		}
	}
	}

	private void attachearAnimacionesComodines() {
		// Children draw in attach order, so the cloud covers the lightning and the crosshair draws
		// over both.
		this.attachChild(this.rayo);
		this.attachChild(this.nube);

		this.attachChild(this.mira);
	}

	private void registrarTouchAreaBotonActivacionComodin() {
		this.registerTouchArea(this.botonComodinPiedra);
		this.registerTouchArea(this.botonComodinRayo);
	}

	private void cargarModificadoresNube() {
		this.fadeInNube = new FadeInModifier(ModosConComodines.duracionEntradaNube);
		this.fadeOutNube = new FadeOutModifier(ModosConComodines.duracionSalidaNube);

		this.entradaNube = new MoveXModifier(ModosConComodines.duracionEntradaNube,
				ModosConComodines.xOffscreenIzquierda, this.xDestinoNube);
		this.salidaNube = new MoveXModifier(ModosConComodines.duracionSalidaNube,
				this.xDestinoNube, ModosConComodines.xOffscreenDerecha);

		this.entradaYFadeIn = new ParallelEntityModifier(this.fadeInNube, this.entradaNube);
		this.salidaYFadeOut = new ParallelEntityModifier(this.fadeOutNube, this.salidaNube);

		// The wait step begins when the cloud has arrived, and that is the moment the lightning
		// starts.
		this.esperaNube = new DelayModifier(ModosConComodines.duracionEsperaNube) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);

				ModosConComodines.this.mostrarRayo();
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};

		// unregister automatico al finalizar
		this.secuenciaNube = new SequenceEntityModifier(this.entradaYFadeIn, this.esperaNube, this.salidaYFadeOut) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);

				// Runs once the cloud has left. By then the lightning has normally cleared the
				// column, since one 300 ms pass is shorter than the 1 s wait.
				GameManager.getInstance().comprobarFinRonda();
			}
		};

		// The sequence removes itself from nube when done, so iniciarNube can reset it and
		// register it again for the next use.
		this.secuenciaNube.setAutoUnregisterWhenFinished(true);
	}

	// COMODIN PIEDRA
	// ==========================================
	public boolean intentarUsarComodinPiedra(int columna, int fila) {
		byte valorValido; // quiere eliminar una ficha (piedra) del oponente
		boolean exito = true;

		// The target must hold the opponent's value: 2 on player 1's turn, 1 otherwise. For
		// example, on player 1's turn a cell holding 2 shows the crosshair, while 1, 0 or 3 plays
		// the sound and returns false.
		valorValido = (byte) (GameManager.getInstance().turnoActual1P ? 2: 1);

		// En turno joker se permite usar libremente el comodin Piedra.
		if(GameManager.getInstance().turnoJoker) {
			// No colour check is made here, so even an empty cell can be targeted.
			this.mostrarMira(columna, fila);
		}
		// sino habra que comprobar de que color es la ficha (piedra)
		else if(Tablero.tablero[columna][fila] == valorValido) {
			this.mostrarMira(columna, fila);
		} else {
			ResourceManager.tocSound.play();
			exito = false;
		}

		return exito;
	}

	private void mostrarMira(final int columna, final int fila) {
		// Converts the row to scene y as board y minus half the board height plus the row
		// coordinate, e.g. 300 − 200 + 50 = 150 for a 400-high board at y 300. x uses
		// getCoordenadaX directly.
		float yFichaObjetivo = this.tableroBack.getY() -this.tableroBack.getHeight()/2 + getCoordenadaY(fila);
	this.mira.setPosition(getCoordenadaX(columna), yFichaObjetivo);

		// Plays frames 0 to 4 once without looping; the listener does the rest.
		this.mira.animate(ModosConComodines.duracionFramesMira, indicePrimeraFrameMira, indiceUltimaFrameMira, false,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						pAnimatedSprite.setVisible(true);
					ModosConComodines.this.mira.setVisible(true);
					// zoomOutMira is reset and any earlier modifier cleared, so a second use
					// starts again from 3x.
					ModosConComodines.this.zoomOutMira.reset();

					ModosConComodines.this.mira.clearEntityModifiers();
					ModosConComodines.this.mira.registerEntityModifier(ModosConComodines.this.zoomOutMira);
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						pAnimatedSprite.setVisible(false);

					// The board changes before comprobarFinRonda so that the check sees the
					// altered cell.
					ModosConComodines.this.piedraModificaTablero(columna, fila);
					GameManager.getInstance().comprobarFinRonda();

					}

				});

	}

	private void piedraModificaTablero(int columna, int fila) {
		ResourceManager.piedraSound.play();

		// 3 matches neither player value (1 or 2), so outside joker turns the cell cannot be
		// targeted again as an opponent piece.
		Tablero.tablero[columna][fila] = 3;

		// The piece sprite switches to tile 0, the same tile Rayo gives pieces in its column.
		this.ficha[columna][fila].setCurrentTileIndex(0);

		// Joker turns spend no use.
		if(!GameManager.getInstance().turnoJoker)
			this.reducirUsosDisponiblesComodin();

		this.comodinSeleccionado = Comodin.NINGUNO;
		// Restores the column touch areas and refreshes both buttons, which also stops the Piedra
		// pulse.
		this.activarBotonesCasilla(false);
	}

	// COMODIN RAYO
	// ==========================================
	public boolean intentarUsarComodinRayo(int columna) {
		// Rayo is refused on an empty column with a sound and false, so no use is spent.
		boolean columnaEstaVacia = Tablero.getInstance().columnaEstaVacia(columna);
		boolean exito;

		if(!columnaEstaVacia) {
			ResourceManager.rayoSound.play();

			this.iniciarNube(columna);
			exito = true;
		} else {
			ResourceManager.tocSound.play();
			exito = false;
		}

		return exito;
	}

	private void iniciarNube(int columna) {
	// Kept for the animation callbacks, which run later and are not given the column.
	this.columnaDestinoNube = columna;
	this.xDestinoNube = ManagedGameScene.getCoordenadaX(columna);

	// Re-aims both moves around the column: in from 0.35 of the camera width to its left, out the
	// same distance to its right.
	this.entradaNube.reset(ModosConComodines.duracionEntradaNube, this.xDestinoNube -
				ModosConComodines.distanciaRecorridoNube, this.xDestinoNube);
	this.salidaNube.reset(ModosConComodines.duracionSalidaNube,
				this.xDestinoNube, this.xDestinoNube + ModosConComodines.distanciaRecorridoNube);

	// Restarts the sequence and its steps for this use.
	this.secuenciaNube.reset();
	this.nube.registerEntityModifier(this.secuenciaNube);
	}

	private void mostrarRayo() {
	// Only x follows the column; y stays at half the camera height.
	this.rayo.setX(this.xDestinoNube);

	this.rayo.animate(ModosConComodines.duracionFramesRayo, ModosConComodines.ordenFramesRayo, 1,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						pAnimatedSprite.setVisible(true);
					ModosConComodines.this.nube.setVisible(true);

					// As the strike starts, every occupied cell in the column gets piece tile 0,
					// and empty cells are skipped.
					for (int f = 0; f < Tablero.FILAS; ++f) {
							if(Tablero.tablero[ModosConComodines.this.columnaDestinoNube][f] != 0) {
								ModosConComodines.this.ficha[ModosConComodines.this.columnaDestinoNube][f].setCurrentTileIndex(0);
							}
						}
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
					}

				@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						pAnimatedSprite.setVisible(false);
				// Uses the stored column because the listener has no argument for it.
				ModosConComodines.this.rayoModificaTablero(ModosConComodines.this.columnaDestinoNube);
					}


				});
	}

	private void rayoModificaTablero(int columna) {
	// Sets every occupied cell of the column to 0 and hides its piece, leaving the column empty.
	for (int f = 0; f < Tablero.FILAS; ++f) {
			if(Tablero.tablero[columna][f] != 0) {
			Tablero.tablero[columna][f] = 0;
			this.ficha[columna][f].setVisible(false);
			}
		}

		if(!GameManager.getInstance().turnoJoker)
			this.reducirUsosDisponiblesComodin();

		// Clearing the selection sends later column touches back to normal piece drops.
		this.comodinSeleccionado = Comodin.NINGUNO;
	}

	private void activarBotonesCasilla(boolean activar) {
		if(activar) {
			// In Piedra mode the columns leave touch handling and all COLUMNAS×FILAS cells join
			// it, so one touch cannot both drop a piece and pick a cell.
			for(Rectangle bColumna: this.botonColumna) {
			this.unregisterTouchArea(bColumna);
			}
		for(int c=0; c<Tablero.COLUMNAS; ++c) {
			for(int f=0; f<Tablero.FILAS; ++f) {
					this.registerTouchArea(this.botonCasilla[c][f]);
				}
			}

			this.botonCasillaActivado = true;
		} else {
			for(int c=0; c<Tablero.COLUMNAS; ++c) {
				for(int f=0; f<Tablero.FILAS; ++f) {
				this.unregisterTouchArea(this.botonCasilla[c][f]);
				}
			}

			// This unregisters each column first, so none is registered twice when cell mode was
			// not on, as when Rayo is picked or dropped.
			this.registrarTouchAreaBotonColumna(true);
		this.actualizarBotonesComodin();
		}
	}

	// COMODINES EN GENERAL
	// ==========================================

	private void reducirUsosDisponiblesComodin() {
		// Charges the player whose turn it is when the effect lands, not when the button was
		// pressed.
		if(GameManager.getInstance().turnoActual1P) {
		this.usosDisponibles1 -= 1;
		} else {
		this.usosDisponibles2 -= 1;
		}
	}

	public void actualizarBotonesComodin() {
		// activarBotonesCasilla(false) leaves cell mode by relying on this reset.
		this.botonCasillaActivado = false;

		this.botonComodinPiedra.clearEntityModifiers();
		this.botonComodinPiedra.setScale(1);

		this.botonComodinRayo.clearEntityModifiers();
		this.botonComodinRayo.setScale(1);

		// Both buttons always show the same tile because they share one counter: tile 0 with a use
		// left, tile 1 with none.
		if(GameManager.getInstance().turnoActual1P) {
			if(0 < this.usosDisponibles1) {
				this.botonComodinPiedra.setCurrentTileIndex(0);
			this.botonComodinRayo.setCurrentTileIndex(0);
			} else {
				this.botonComodinPiedra.setCurrentTileIndex(1);
			this.botonComodinRayo.setCurrentTileIndex(1);
			}
		} else {
			if(0 < this.usosDisponibles2) {
				this.botonComodinPiedra.setCurrentTileIndex(0);
			this.botonComodinRayo.setCurrentTileIndex(0);
			} else {
				this.botonComodinPiedra.setCurrentTileIndex(1);
			this.botonComodinRayo.setCurrentTileIndex(1);
			}
		}
	}

	public void reiniciarUsosComodines() {
		// Refills both players and shows both buttons as available without checking whose turn it
		// is.
		this.usosDisponibles1 = MAX_USOS_COMODIN;
		this.usosDisponibles2 = MAX_USOS_COMODIN;

		this.botonComodinPiedra.setCurrentTileIndex(0);
		this.botonComodinRayo.setCurrentTileIndex(0);
	}

	private void botonComodinActivado(Comodin comodin, boolean activado) {
		ResourceManager.clickSound.play();

		if(activado) {
			switch(comodin) {
				case PIEDRA:
					this.comodinSeleccionado = comodin;
					// Cell mode is switched on before the pulse, and nothing on this path clears
					// Piedra's modifiers afterwards.
					this.activarBotonesCasilla(true);

					this.botonComodinPiedra.registerEntityModifier(this.latido);

					this.botonComodinRayo.clearEntityModifiers();
					this.botonComodinRayo.setScale(1);

					break;
				case RAYO:
					this.comodinSeleccionado = comodin;
					// activarBotonesCasilla(false) ends in actualizarBotonesComodin, which clears
					// both buttons' modifiers, so the pulse is registered only after it. This also
					// undoes Piedra's cell mode when the player switches straight from Piedra to
					// Rayo.
					this.activarBotonesCasilla(false);

					this.botonComodinRayo.registerEntityModifier(this.latido);

					this.botonComodinPiedra.clearEntityModifiers();
					this.botonComodinPiedra.setScale(1);

					break;
				case NINGUNO:
					this.comodinSeleccionado = comodin;
					this.activarBotonesCasilla(false);

					this.botonComodinPiedra.clearEntityModifiers();
					this.botonComodinPiedra.setScale(1);

					this.botonComodinRayo.clearEntityModifiers();
					this.botonComodinRayo.setScale(1);

					break;
				default:
					break;
			}
		} else {
			// Deselecting either button returns to column mode and stops both pulses.
			this.comodinSeleccionado = Comodin.NINGUNO;
			this.activarBotonesCasilla(false);

			this.botonComodinPiedra.clearEntityModifiers();
			this.botonComodinPiedra.setScale(1);

			this.botonComodinRayo.clearEntityModifiers();
			this.botonComodinRayo.setScale(1);
		}
	}

	// ==========================================
	// ================ENUMERADO================
	// ==========================================

	public enum Comodin {
		/**
		 * NINGUNO means no power-up is selected, and it is the value set back after each effect.
		 */
		PIEDRA, RAYO, NINGUNO
	}

}
