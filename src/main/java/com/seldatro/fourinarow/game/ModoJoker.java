/*
 * Adds a joker animation to the wildcard mode scene. onLoadScene builds a centred sprite at scale
 * zero along with its modifiers. Each turnoJoker call passes false to
 * registrarTouchAreaBotonColumna, then grows the sprite and holds it while the inherited
 * efectoShine entity switches to a centred spinning, pulsing loop. The sprite then shrinks away
 * and GameManager.tiradaJoker is called. turnoJoker relies on the sprite and modifiers, so
 * onLoadScene must run first.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class ModoJoker extends ModosConComodines {

	/* Offsets */
	public static final float maxZoomJoker = 1.5f;
	/**
	 * Peak scale of the joker shine; it pulses between this and 85% of it, about 3.45 down to 2.93
	 * and back.
	 */
	private static final float zoomEfectoShine = 3.4499998f;
	private static final float duracionZoom = 0.2f;
	/**
	 * Hold between zoom in and zoom out, and the span the joker shine runs; with two 0.2 s zooms
	 * the whole sequence lasts 1.2 s.
	 */
	private static final float duracionEspera = 0.8f;

	/* Offsets calculados */
	private static final float xCentro = ( ResourceManager.getInstance().cameraAnchura *0.5f );
	/**
	 * Both centre values are read once at class initialization, so the camera size in
	 * ResourceManager must be set before this class is first used.
	 */
	private static final float yCentro = ( ResourceManager.getInstance().cameraAltura *0.5f );

	/* Elementos */
	public Sprite joker;

	/* Bucles */
	private ParallelEntityModifier loopEfectoShineJoker;

	/* Modificadores */
	private ScaleModifier zoomIn;
	private DelayModifier espera;
	private ScaleModifier zoomOut;
	private SequenceEntityModifier secuencia;

	/* Constructores */
	public ModoJoker() {

	}

	@Override
	public void onLoadScene() {
		super.onLoadScene();
		cargarJoker( ResourceManager.getInstance().cameraScaleFactorY );
		attachearJoker();
		cargarModificadoresJoker();
		cargarModificadoresEfectoShineJoker();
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
	}


	@Override
	public void onHideScene() {
		super.onHideScene();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();		
	}

	private void cargarJoker(final float pScaleFactor) {
		joker = new Sprite(
				ModoJoker.xCentro,
				ModoJoker.yCentro, 
				ResourceManager.joker.getWidth() * pScaleFactor,
				ResourceManager.joker.getHeight() * pScaleFactor,
				ResourceManager.joker,
				ResourceManager.getEngine().getVertexBufferObjectManager());
		// Scale zero keeps the sprite invisible until zoomIn grows it, and zoomOut ends back at
		// zero after each turn.
		joker.setScale(0.0f);
	}

	private void attachearJoker() {
		this.attachChild( joker );
	}

	private void cargarModificadoresJoker() {
		zoomIn = new ScaleModifier( ModoJoker.duracionZoom, 0.0f, ModoJoker.maxZoomJoker );
		zoomOut = new ScaleModifier( ModoJoker.duracionZoom, ModoJoker.maxZoomJoker, 0.0f );
		// The joker shine is on only while this hold runs: it starts when zoomIn ends and stops
		// before zoomOut begins.
		espera = new DelayModifier( ModoJoker.duracionEspera ) {

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
				activarEfectoShineJoker(true);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				activarEfectoShineJoker(false);
			}
		};

		secuencia = new SequenceEntityModifier( zoomIn, espera, zoomOut ) {

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Fires only after zoomOut, so play continues once the joker has fully shrunk
				// away.
				GameManager.getInstance().tiradaJoker();
			}
		};
		// Removes the finished sequence from the sprite so turnoJoker can register it again on the
		// next joker turn.
		secuencia.setAutoUnregisterWhenFinished(true);
	}

	private void cargarModificadoresEfectoShineJoker() {
		/* Configuracion de elementos */
		RotationModifier giro = new RotationModifier( 3f, 0, 360 );
		AlphaModifier alphaOut = new AlphaModifier( 0.6f, 1 , 0.35f );
		AlphaModifier alphaIn = new AlphaModifier( 0.6f, 0.35f, 1 );
		SequenceEntityModifier alphaOutIn = new SequenceEntityModifier( alphaOut , alphaIn );
		ScaleModifier scaleDown = new ScaleModifier( 0.6f, ModoJoker.zoomEfectoShine, ModoJoker.zoomEfectoShine*0.85f );
		ScaleModifier scaleUp = new ScaleModifier( 0.6f, ModoJoker.zoomEfectoShine*0.85f, ModoJoker.zoomEfectoShine );
		SequenceEntityModifier scaleDownUp = new SequenceEntityModifier( scaleDown , scaleUp );

		/* Bucles */
		this.loopEfectoShineJoker = new ParallelEntityModifier(
				new LoopEntityModifier ( giro ),
				new LoopEntityModifier ( alphaOutIn ),
				new LoopEntityModifier ( scaleDownUp )
				);
	}

	public void activarEfectoShineJoker( boolean activar ) {
		if ( activar ) {
			// Clearing first stops the regular shine loop, so the two loops never drive
			// efectoShine at the same time.
			this.efectoShine.clearEntityModifiers();
			this.efectoShine.setPosition( ModoJoker.xCentro , ModoJoker.yCentro );
			this.efectoShine.registerEntityModifier( this.loopEfectoShineJoker );
		} else {
			this.efectoShine.clearEntityModifiers();
			this.efectoShine.registerEntityModifier( this.loopEfectoShine );
			// Switching off restores the regular loop and moves the entity to minus half the
			// camera width, y zero.
			this.efectoShine.setPosition( -ModoJoker.xCentro, 0 );	
		}
	}

	public void turnoJoker() {
		registrarTouchAreaBotonColumna( false );
		// A finished sequence does not replay unless reset; reset restarts it from zoomIn at scale
		// zero.
		this.secuencia.reset();
		this.joker.registerEntityModifier(this.secuencia);
	}	
}
