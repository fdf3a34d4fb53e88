/*
 * Shows the end-of-match overlay: a dimmed backdrop, result texts, a replay question and two
 * buttons, with confetti and sparkle particles on a human win. onLoadLayer builds and attaches
 * every entity once. onShowLayer registers the button touch areas and, for VICTORIA1, VICTORIA2 or
 * EMPATE in GameManager's estadoPartida, plays a sound and makes one result group visible;
 * onHideLayer unregisters the buttons. Particle systems are attached and detached on the engine
 * update thread, and the sparkle emitter is sized from the winner name's current width, so the
 * name must be set before sparkles are built.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class FinPartidaLayer extends ManagedLayer{
	
	/**
	 * Shared instance; resetInstance swaps in a new layer whose entities exist only after its
	 * onLoadLayer runs.
	 */
	private static FinPartidaLayer INSTANCE = new FinPartidaLayer();
	
	private Text nombreGanador, hasPerdido, pregunta, gana, empate;
	private ButtonSprite botonNuevaPartida, botonSalir;
	/**
	 * Re-applied on every win before Util.reescalarXTexto, so each win starts from the same scale.
	 */
	private final float escalaNombreGanador = 1.5f;
	/**
	 * Buttons sit at 35% and 65% of camera width, e.g. 280 and 520 on an 800-wide camera.
	 */
	private final float xBotonIzq 	 = ResourceManager.getInstance().cameraAnchura*0.35f;
	private final float xBotonDcha	 = ResourceManager.getInstance().cameraAnchura*0.65f;
	
	private final float yTextoSuperior = ResourceManager.getInstance().cameraAltura*0.75f;
	private final float yTextoInferior = ResourceManager.getInstance().cameraAltura*0.55f;
	/**
	 * Midpoint of the two winner lines, 0.65 of camera height, so single-line messages (draw,
	 * loss) centre where the name and "gana" pair spans.
	 */
	private final float yTextoMedio = (yTextoSuperior+yTextoInferior)/2f;
	private final float yPregunta  	 = ResourceManager.getInstance().cameraAltura*0.35f;
	private final float yBotones  	 = ResourceManager.getInstance().cameraAltura*0.20f;
	private Rectangle fondoOscuro; 
	private SpriteParticleSystem confeti, brillitoParticleSystem;
	private RectangleParticleEmitter brillitoEmitter;
	/**
	 * Caps the rescaled name and the loss text at 90% of camera width.
	 */
	private static final float anchuraMaximaNombreGanador = ResourceManager.getInstance().cameraAnchura*0.9f;
		
	private FinPartidaLayer() {
	}
	
	public static FinPartidaLayer getInstance() {
        return INSTANCE;
    }
    
    public static void resetInstance() { 
        INSTANCE = new FinPartidaLayer();
    }

	@Override
	public void onLoadLayer() {
		// Vertical camera scale factor, used for the question text and, times 1.5, for the
		// buttons.
		float s = ResourceManager.getInstance().cameraScaleFactorY;
		cargarFondoOscuro();
		cargarTextoEstadoFinPartida(s);
		cargarPregunta(s);
		cargarBotones(s);
		// Listeners and attaching need every entity built first; fondoOscuro is attached first so
		// it draws behind the texts and buttons.
		onClickListener();
		attachear();
	}

	@Override
	public void onShowLayer() {
		// Touch areas are added on each show and removed on hide, so the buttons react only while
		// the overlay is up.
		registrarTouchAreas();
		switch (GameManager.getInstance().estadoPartida) {
		case VICTORIA1:
			casoVictoriaHumano(1); 
			break;
		case VICTORIA2:
			// Against the CPU, player 2 winning is the user's loss: particles left from an earlier
			// win are removed and the loss text shown.
			if(GameManager.getInstance().vsCPU){
				detachearParticulas();
				casoDerrota();
			}
			else casoVictoriaHumano(2);  
			break;
		case EMPATE:
			casoEmpate();
			break;
		default: break;
		}
	}

	@Override
	public void onHideLayer() {
		unregisterTouchArea(botonNuevaPartida);
		unregisterTouchArea(botonSalir);
	}

	@Override
	public void onUnloadLayer() {
		
	}
	
	private void cargarFondoOscuro(){
		fondoOscuro = new Rectangle(
				ResourceManager.getInstance().cameraAnchura/2f, 
				ResourceManager.getInstance().cameraAltura/2f, 
				ResourceManager.getInstance().cameraAnchura, 
				ResourceManager.getInstance().cameraAltura, 
				ResourceManager.getEngine().getVertexBufferObjectManager());
		// Black at 75% alpha dims the game board behind the overlay.
		fondoOscuro.setColor(Color.BLACK_ABGR_PACKED_INT);
		fondoOscuro.setAlpha(0.75f);
		fondoOscuro.setVisible(true);
	}
	
	private void cargarTextoEstadoFinPartida(float s){
		// Created with room for 12 characters, which bounds the names setText can later place in
		// it.
		nombreGanador = new Text(
				ResourceManager.getInstance().cameraAnchura/2f, 
				yTextoSuperior, 
				ResourceManager.bigStrokeFontAmarillo, 
				UserData.getInstance().getNombre(), 12,
				ResourceManager.getEngine().getVertexBufferObjectManager());
		nombreGanador.setScale(escalaNombreGanador);

		gana = new Text(
				ResourceManager.getInstance().cameraAnchura/2f, 
				yTextoInferior, 
				ResourceManager.bigStrokeFontAmarillo, 
				ResourceManager.getInstance().context.getResources().getString(R.string.gana), 
				ResourceManager.getEngine().getVertexBufferObjectManager());
		
		// empate and hasPerdido share yTextoMedio; the show cases keep only one of them visible at
		// a time.
		empate = new Text(
				ResourceManager.getInstance().cameraAnchura/2f, 
				yTextoMedio, 
				ResourceManager.bigStrokeFont, 
				ResourceManager.getInstance().context.getResources().getString(R.string.empate),
				ResourceManager.getEngine().getVertexBufferObjectManager());
		hasPerdido = new Text(
				ResourceManager.getInstance().cameraAnchura/2f, 
				yTextoMedio, 
				ResourceManager.bigStrokeFontAzul, 
				ResourceManager.getInstance().context.getResources().getString(R.string.hasPerdido),
				ResourceManager.getEngine().getVertexBufferObjectManager());
		
		// Clamped once at load because this text never changes.
		Util.reescalarXTexto(hasPerdido, anchuraMaximaNombreGanador);
	}
	
	private void cargarPregunta(float s){
		pregunta = new Text(
				ResourceManager.getInstance().cameraAnchura/2f,  
				yPregunta, 
				ResourceManager.strokeFont,  
				ResourceManager.getInstance().context.getResources().getString(R.string.jugarOtraVez), 
				ResourceManager.getEngine().getVertexBufferObjectManager()
			);
		pregunta.setScale(s);
	}
	
	private void cargarBotones(float scaleY){
		float s = scaleY*1.5f;
		botonNuevaPartida = new ButtonSprite( 
			xBotonIzq, 
			yBotones, 
			ResourceManager.botonAceptar,
			ResourceManager.getEngine().getVertexBufferObjectManager()
		);
		botonNuevaPartida.setScale(s);
		
		botonSalir = new ButtonSprite( 
			xBotonDcha, 
			yBotones, 
			ResourceManager.botonCerrar,
			ResourceManager.getEngine().getVertexBufferObjectManager()
		);
		botonSalir.setScale(s);
		
	}
	
	private void onClickListener() {
		botonNuevaPartida.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                                float pTouchAreaLocalY) {
            	ResourceManager.clickSound.play();
            	// The replay path depends on the concrete mode: classic goes through
            	// showGameLevel, the other two get a fresh instance of the same mode.
            	ManagedGameScene escena = (ManagedGameScene) ResourceManager.getEngine().getScene();
            	if(escena instanceof ModoClasico) SceneManager.getInstance().showGameLevel();
            	else if(escena instanceof ModoComodin) SceneManager.getInstance().showScene(new ModoComodin());
        		else if(escena instanceof ModoJoker) SceneManager.getInstance().showScene(new ModoJoker());
				// Called directly so the buttons stop taking touches once the next scene is
				// requested.
				onHideLayer();
            }
        });
		botonSalir.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
                                float pTouchAreaLocalY) {
                ButtonManager.botonAtrasOCerrarPulsado();
            }
        });
	}
	
	private void attachear(){
		attachChild(fondoOscuro);
		attachChild(nombreGanador);
		attachChild(gana);
		attachChild(empate);
		attachChild(hasPerdido);
		attachChild(pregunta);
		attachChild(botonNuevaPartida);
		attachChild(botonSalir);
	}
	
	private void registrarTouchAreas(){
		registerTouchArea(botonNuevaPartida);
		registerTouchArea(botonSalir);
	}
	
	private void detachearParticulas(){
		ResourceManager.getEngine().runOnUpdateThread(new Runnable() {
			public void run() {
				// Null checks cover a loss or draw shown before any win has created the particle
				// systems.
				if(confeti!=null)confeti.detachSelf();
				if(brillitoParticleSystem!=null)brillitoParticleSystem.detachSelf();
			}
		});
	}
	
	private void attachearParticulas(){
		ResourceManager.getEngine().runOnUpdateThread(new Runnable() {
			public void run() {
				// The confetti system comes from ResourceManager and may still be attached here
				// from a previous win, hence the hasParent check before attaching.
				confeti = ResourceManager.getInstance().getParticleSystem();
				// The sparkles are rebuilt below, so the previous system is detached before its
				// field is replaced.
				if(brillitoParticleSystem!=null)brillitoParticleSystem.detachSelf();
				// Rebuilt on every win so the emitter matches the width of the newly set name.
				brillitoParticleSystem = getBrillitoParticleSystem();
				if(confeti.hasParent())confeti.detachSelf();
				if(brillitoParticleSystem.hasParent())brillitoParticleSystem.detachSelf();
				FinPartidaLayer.getInstance()
				.attachChild(confeti);
				FinPartidaLayer.getInstance()
						.attachChild(brillitoParticleSystem);
			}
		});
	}
	
	private void casoVictoriaHumano(int nGanador){
		ResourceManager.applauseSound.play();
        ResourceManager.tadaSound.play();
        // "ERROR" stays only when nGanador is neither 1 nor 2.
        String nuevoNombreGanador = "ERROR";
        if (nGanador == 1) nuevoNombreGanador = UserData.getInstance().getNombre();
        else if (nGanador == 2) nuevoNombreGanador = ResourceManager.getInstance().context.getResources().getString(R.string.rival);
        this.nombreGanador.setText(nuevoNombreGanador);
        nombreGanador.setScale(escalaNombreGanador);
        Util.reescalarXTexto(this.nombreGanador, anchuraMaximaNombreGanador);
		
        // Runs after the name text and scale are set, because the queued runnable builds the
        // sparkle emitter from nombreGanador's width.
        attachearParticulas();
		
		empate.setVisible(false);
		hasPerdido.setVisible(false);
		nombreGanador.setVisible(true);
		gana.setVisible(true);
	}
	
	private void casoDerrota(){
		ResourceManager.failSound.play();
		detachearParticulas();
		nombreGanador.setVisible(false);
		gana.setVisible(false);
		empate.setVisible(false);
		hasPerdido.setVisible(true);
	}
	
	private void casoEmpate(){
		ResourceManager.tinSound.play();
		detachearParticulas();
		nombreGanador.setVisible(false);
		gana.setVisible(false);
		hasPerdido.setVisible(false);
		empate.setVisible(true);
	}
	
	private void cargarBrillitoEmitterParticleSystem(){
	        float anchuraNombreGanadorEscalada = nombreGanador.getWidth()*escalaNombreGanador;
	        float anchuraMaxima = ResourceManager.getInstance().cameraAnchura*0.9f;
	        // getWidth is the unscaled width, so it is multiplied by the name scale and capped:
	        // e.g. 400 × 1.5 = 600 against an 800 camera's 720 cap gives 600.
	        float anchuraEmisor = anchuraNombreGanadorEscalada>anchuraMaxima?anchuraMaxima:anchuraNombreGanadorEscalada;
	        // The emitter sits at 98.5% of the name's y and 97% of its height, keeping sparkles
	        // slightly inside the text box.
	        brillitoEmitter = new RectangleParticleEmitter(ResourceManager.getInstance().cameraAnchura/2f, yTextoSuperior*0.985f, anchuraEmisor, nombreGanador.getHeight()*0.97f);
	}

    private void cargarBrillitoSpriteParticleSystem(){
        // Spawn rate runs from 1 to width/100 + 2 per second, e.g. 5 for a 300-wide name, with at
        // most 20 sparkles alive.
        brillitoParticleSystem = new SpriteParticleSystem(brillitoEmitter, 1.0f, nombreGanador.getWidth()/100f+2f, 20, ResourceManager.getInstance().brillito, ResourceManager.getEngine().getVertexBufferObjectManager());
        // Every sparkle lives exactly 2 seconds, which the modifiers below split into two
        // one-second halves.
        brillitoParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2f, 2f));
        brillitoParticleSystem.addParticleInitializer( new RotationParticleInitializer<Sprite>(0, 90));
        // Fades in over the first second and out over the second.
        brillitoParticleSystem.addParticleModifier( new AlphaParticleModifier<Sprite>(0, 1, 0, 1) );
        brillitoParticleSystem.addParticleModifier( new AlphaParticleModifier<Sprite>(1, 2, 1, 0) );
        // Starting from a random 0–90° angle, each sparkle spins 900° over its life.
        brillitoParticleSystem.addParticleModifier( new RotationParticleModifier<Sprite>(0, 2, 0, 900) );

        float scale = ResourceManager.getInstance().cameraScaleFactorY*1.35f;
        // Grows from 0 to 1.35 × the vertical scale factor, then shrinks back to 0.
        brillitoParticleSystem.addParticleModifier( new ScaleParticleModifier<Sprite>( 0, 1, 0, scale) );
        brillitoParticleSystem.addParticleModifier( new ScaleParticleModifier<Sprite>( 1, 2, scale, 0) );
    }

    public SpriteParticleSystem getBrillitoParticleSystem(){
        cargarBrillitoEmitterParticleSystem();
        cargarBrillitoSpriteParticleSystem();
        // Clears any particles before the system is handed out for attaching.
        brillitoParticleSystem.reset();
        return brillitoParticleSystem;
    }
}
