/*
 * Shows the end-of-round banner as a single shared layer. Loading builds a result text, a
 * translucent black strip behind it and an invisible full-screen touch rectangle, all at row
 * ManagedGameScene.y1. Each showing rewrites the text from GameManager's round state, fits it to
 * the screen width and starts the strip animation. Lifting a finger anywhere asks SceneManager to
 * hide the layer, and hiding stops the animation and has GameManager check whether the match has
 * ended. onLoadLayer must run before showing or hiding, since those use the entities it creates.
 */
package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.ManagedLayer;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class FinRondaLayer extends ManagedLayer {
	private static final FinRondaLayer INSTANCE = new FinRondaLayer();


	private Text textoFinRonda;



	/**
	 * Grows the strip's vertical scale from 0 to 0.8 over half a second, with the width fixed at
	 * 1.
	 */
	private ScaleModifier expandir1 = new ScaleModifier(duracionExpansion, 1.0f, 1.0f, 0.0f, 0.8f);



	/**
	 * After the opening growth, the loop pulses the height between 0.8 and 1.0, taking 1.5 s each
	 * way, so one cycle lasts 3 s.
	 */
	private ScaleModifier expandir2 = new ScaleModifier(duracionExpansion2, 1.0f, 1.0f, 0.8f, 1.0f);
	private ScaleModifier contraer2 = new ScaleModifier(duracionExpansion2, 1.0f, 1.0f, 1.0f, 0.8f);
	private LoopEntityModifier loop = new LoopEntityModifier(new SequenceEntityModifier(expandir2, contraer2));

	/**
	 * One sequence object is reused on every showing, so it is rewound before being registered
	 * again.
	 */
	private SequenceEntityModifier secuenciaTotal = new SequenceEntityModifier(expandir1, loop);
	private Rectangle fondoTexto;
	private static final float duracionExpansion = 0.5f;
	private static final float duracionExpansion2 = 1.5f;
	/**
	 * Height of the strip is 18% of the camera height, so it is fully expanded only at scale 1.0.
	 */
	private static final float alturaFondoTextoExpandido = ResourceManager.getInstance().cameraAltura * 0.18f;
	/**
	 * The text is squeezed horizontally to at most 90% of the camera width.
	 */
	private static final float anchuraMaximaTexto = ResourceManager.getInstance().cameraAnchura * 0.9f;
	private Rectangle botonPantalla;
	private static final float alphaFondoTexto = 0.7f;


	private FinRondaLayer() {
		super();
	}

	public static FinRondaLayer getInstance() {
		return INSTANCE;
	}


	@Override
	public void onLoadLayer() {
		cargarTextoResultado();
		cargarFondoTexto();
		cargarBotonPantalla();

		attachear();
	}

	@Override
	public void onShowLayer() {
		registerTouchArea(botonPantalla);

		// The scale is reset to 1 before fitting, so a long earlier message does not leave the new
		// one shrunk.
		textoFinRonda.setText(getStringTextoAMostrar());
		textoFinRonda.setScale(1f);
		Util.reescalarXTexto(textoFinRonda, anchuraMaximaTexto);
		registrarModificadores();
	}

	@Override
	public void onHideLayer() {
		unregisterTouchArea(botonPantalla);

		// Clearing the modifiers stops the endless pulse loop, which would otherwise keep running
		// while hidden.
		fondoTexto.clearEntityModifiers();
		GameManager.getInstance().comprobarFinPartida();
	}

	@Override
	public void onUnloadLayer() {
	}


	private void cargarTextoResultado() {
		// The text is built from the current round state, so GameManager must already hold it when
		// the layer loads.
		final String texto = getStringTextoAMostrar();

		// The initial text reserves room for up to 20 characters
		textoFinRonda = new Text(ResourceManager.getInstance().cameraAnchura / 2, ManagedGameScene.y1, ResourceManager.bigStrokeFont, "12345678901234567890", ResourceManager.getEngine().getVertexBufferObjectManager());
		textoFinRonda.setText(texto);
	}

	private void cargarFondoTexto() {
		fondoTexto = new Rectangle(ResourceManager.getInstance().cameraAnchura * 0.5f, ManagedGameScene.y1, ResourceManager.getInstance().cameraAnchura, alturaFondoTextoExpandido, ResourceManager.getEngine().getVertexBufferObjectManager());
		fondoTexto.setColor(Color.BLACK_ABGR_PACKED_INT);
		fondoTexto.setAlpha(alphaFondoTexto);
	}

	// Invisible full-screen area: touching anywhere hides the layer
	private void cargarBotonPantalla() {
		botonPantalla = new Rectangle(ResourceManager.getInstance().cameraAnchura / 2, ResourceManager.getInstance().cameraAltura / 2, ResourceManager.getInstance().cameraAnchura, ResourceManager.getInstance().cameraAltura, ResourceManager.getEngine().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acting only on release keeps one tap from hiding the layer on both press and
				// release.
				if (pSceneTouchEvent.isActionUp()) {
					SceneManager.getInstance().hideLayer();
				}
				// Returning true consumes every touch on the screen, so nothing beneath reacts
				// while the banner is up.
				return true;
			}
		};
		botonPantalla.setVisible(false);

	}

	/**
	 * Children draw in attach order, so the strip goes first and the text is painted over it.
	 */
	private void attachear() {
		this.attachChild(fondoTexto);
		this.attachChild(textoFinRonda);

		this.attachChild(botonPantalla);
	}

	/**
	 * reset rewinds the sequence and unregistering drops any earlier registration, so each showing
	 * starts from a collapsed strip with a single running copy.
	 */
	private void registrarModificadores() {
		if (fondoTexto != null) {
			secuenciaTotal.reset();
			fondoTexto.unregisterEntityModifier(secuenciaTotal);
		}

		fondoTexto.registerEntityModifier(secuenciaTotal);
	}

	private String getStringTextoAMostrar() {
		// Any other round state leaves the fallback text unchanged.
		String texto = "ERROR";
		switch (GameManager.getInstance().estadoRonda) {
		case VICTORIA1:
			texto = ResourceManager.getInstance().context.getResources().getString(R.string.victoria);
			break;
		case VICTORIA2:
			if (GameManager.getInstance().vsCPU) {
				texto = ResourceManager.getInstance().context.getResources().getString(R.string.hasPerdido);
			} else {
				// In a two-player game the second player's win is built as the rival label and the
				// win label joined by a space.
				texto = ResourceManager.getInstance().context.getResources().getString(R.string.rival) + " " + ResourceManager.getInstance().context.getResources().getString(R.string.gana);
			}
			break;
		case EMPATE:
			texto = ResourceManager.getInstance().context.getResources().getString(R.string.empate);
			break;
		default:
			break;
		}

		return texto;
	}

}
