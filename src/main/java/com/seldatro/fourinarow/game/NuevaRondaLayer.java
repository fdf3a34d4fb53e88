/*
 * Singleton layer that announces a new round. On show it hides its two entities, writes the
 * current round number from GameManager into the text, and starts two timed sequences. A dark band
 * opens vertically at screen centre, while the round text slides in from the right, slows near the
 * centre and leaves to the left. When the band's sequence ends it asks SceneManager to hide the
 * layer, and hiding starts the next turn. onLoadLayer must run before onShowLayer, which uses the
 * entities and modifiers it creates.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public class NuevaRondaLayer extends ManagedLayer {

	/* Offsets generados dinamicamente */
	private final float xOffscreenDerecha = ( ResourceManager.getInstance().cameraAnchura * 2.5f );
	private final float xOffscreenIzquierda = ( ResourceManager.getInstance().cameraAltura * -1.0f );

	private final float xInicialRondaActual = this.xOffscreenDerecha;
	private final float yInicialRondaActual = ( ResourceManager.getInstance().cameraAltura / 1.9f );
	private final float xRondaCambioVelocidadIzquierda = ( ResourceManager.getInstance().cameraAnchura * 0.45f );
	/**
	 * The text moves slowly between 0.55 and 0.45 of the camera width; entry from 2.5 widths to
	 * 0.55 and exit from 0.45 each take 0.4 s, so it decelerates, drifts, then speeds away.
	 */
	private final float xRondaCambioVelocidadDerecha = ( ResourceManager.getInstance().cameraAnchura * 0.55f );

	/* Offsets calculados */
	private static final float xCentro = ( ResourceManager.getInstance().cameraAnchura /2 );
	private static final float yCentro = ( ResourceManager.getInstance().cameraAltura /2 );

	/* Offsets fijos */	
	private static final float tiempoFondoIn = 0.3f;
	private static final float tiempoFondoOut = 0.3f;
	/**
	 * Band timing: 0.5 s delay, 0.3 s open, 1.3 s hold, 0.3 s close, 2.4 s in total.
	 */
	private static final float tiempoFondoEspera = 1.3f;
	private static final float tiempoFondoRetardo = 0.5f;
	
	private static final float tiempoRondaEntrada = 0.4f;
	private static final float tiempoRondaSalida = 0.4f;
	private static final float tiempoRondaDesliza = 0.9f;
	/**
	 * Text timing: 0.5 s delay, 0.4 s entry, 0.9 s slide, 0.4 s exit, 2.2 s in total, so the text
	 * is gone before the band closes and hides the layer.
	 */
	private static final float tiempoRondaRetardo = 0.5f;

	/* Variables imutables globales */
	private static final NuevaRondaLayer INSTANCE = new NuevaRondaLayer();

	private Rectangle fondo;
	private Text rondaActual;
	
	private ScaleModifier escalaIn;
	private DelayModifier espera;
	private ScaleModifier escalaOut;
	private DelayModifier esperaInicial;
	private SequenceEntityModifier secuenciaFondo;
	
	private MoveXModifier entradaRonda;
	private MoveXModifier salidaRonda;
	private MoveXModifier deslizamientoRonda;
	private DelayModifier esperaRonda;
	private SequenceEntityModifier secuenciaRonda;

	private NuevaRondaLayer() {

	}

	public static NuevaRondaLayer getInstance() {
		return NuevaRondaLayer.INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		cargarFondo();
		cargarModificadoresFondo();
		cargarRondaActual();
		cargarModificadoresRondaActual();
		attachear();
	}

	@Override
	public void onShowLayer() {
		ocultarTodo();
		this.rondaActual.setText( this.getStringTextoAMostrar() );
		registrarModificadores();
	}

	@Override
	public void onHideLayer() {
		// Back can hide the layer before its band sequence ends, so the turn starts here.
		GameManager.getInstance().iniciarTurno();
	}

	@Override
	public void onUnloadLayer() {
	
	}

	private void cargarFondo() {
		final float alturaFondo = ( 300f * ResourceManager.getInstance().cameraScaleFactorX );
		this.fondo = new Rectangle( NuevaRondaLayer.xCentro, NuevaRondaLayer.yCentro,
				ResourceManager.getInstance().cameraAnchura, alturaFondo,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.fondo.setColor( 0, 0, 0, 0.8f );
		this.fondo.setScale( 0.01f );
	}

	private void cargarModificadoresFondo() {
		// Only the Y scale animates, from 0 to 1 with X held at 1, so the band opens and later
		// closes vertically about its centre line.
		this.escalaIn = new ScaleModifier( NuevaRondaLayer.tiempoFondoIn, 1, 1, 0.0f, 1.0f );
		this.escalaOut = new ScaleModifier( NuevaRondaLayer.tiempoFondoOut, 1, 1, 1.0f, 0.0f );
		this.espera = new DelayModifier( NuevaRondaLayer.tiempoFondoEspera );
		
		esperaInicial = new DelayModifier( NuevaRondaLayer.tiempoFondoRetardo ) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// The band stays hidden through the delay, since onShowLayer hid it, and appears
				// just as escalaIn starts opening it.
				fondo.setVisible( true );
			}
		};

		this.secuenciaFondo = new SequenceEntityModifier( esperaInicial ,this.escalaIn, this.espera, this.escalaOut ) {
			
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
		
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Normal end of the announcement; onHideLayer then starts the turn.
				SceneManager.getInstance().hideLayer();
			}
		};
		this.secuenciaFondo.setAutoUnregisterWhenFinished(true);
	}

	private void cargarRondaActual() {
		// This first text also sizes the buffer: capacity is its length plus one, so later labels
		// whose round number has up to two digits fit.
		final String textoAMostrar = ( ResourceManager.getInstance().context.getResources().getString(R.string.ronda) +" 1" );
		this.rondaActual = new Text( this.xInicialRondaActual,
				this.yInicialRondaActual,
				ResourceManager.bigStrokeFont,
				textoAMostrar,
				(textoAMostrar.length()+1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	}

	private void cargarModificadoresRondaActual() {
		this.entradaRonda = new MoveXModifier( NuevaRondaLayer.tiempoRondaEntrada , this.xOffscreenDerecha, this.xRondaCambioVelocidadDerecha );
		this.deslizamientoRonda = new MoveXModifier( NuevaRondaLayer.tiempoRondaDesliza, this.xRondaCambioVelocidadDerecha, this.xRondaCambioVelocidadIzquierda );
		this.salidaRonda = new MoveXModifier( NuevaRondaLayer.tiempoRondaSalida, this.xRondaCambioVelocidadIzquierda, this.xOffscreenIzquierda );	
		
		esperaRonda = new DelayModifier( NuevaRondaLayer.tiempoRondaRetardo ) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				rondaActual.setVisible( true );
			}
		};
		
		this.secuenciaRonda = new SequenceEntityModifier( esperaRonda, this.entradaRonda , this.deslizamientoRonda, this.salidaRonda ) {
			
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
		
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};
		// Auto-unregistering frees the entity so registrarModificadores can register the sequence
		// again on the next show.
		this.secuenciaRonda.setAutoUnregisterWhenFinished(true);
	}

	private void attachear() {
		this.attachChild( this.fondo );
		this.attachChild( this.rondaActual );
	}

	private void registrarModificadores() {
		if ( this.fondo != null ) {
			// Finished sequences must be reset to replay. Unregistering first removes a sequence
			// still running when the layer is shown again, so it is never registered twice.
			this.secuenciaFondo.reset();
			this.fondo.unregisterEntityModifier(this.secuenciaFondo);
		}
		
		if ( this.rondaActual != null ) {
			this.secuenciaRonda.reset();
			this.rondaActual.unregisterEntityModifier(this.secuenciaRonda);
		}
		
		this.fondo.registerEntityModifier(this.secuenciaFondo);
		this.rondaActual.registerEntityModifier(this.secuenciaRonda);
	}
	
	private String getStringTextoAMostrar() {
		final String ronda = ResourceManager.getInstance().context.getResources().getString( R.string.ronda );
		final int numero = GameManager.getInstance().numeroRondaActual;
		return ( ronda + " " + numero );
	}

	private void ocultarTodo() {
		// Both stay hidden during the initial 0.5 s delays, whose finish callbacks make them
		// visible again.
		this.rondaActual.setVisible( false );
		this.fondo.setVisible( false );
	}
}
