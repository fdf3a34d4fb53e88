/*
 * Shows one icon per wildcard type in a row near the top, with a translucent black box and
 * word-wrapped description below it; tapping an icon enlarges it and shows only its own
 * description. onLoadScene builds the background, back button, icons, texts and boxes in that
 * order, attaches them, then registers the icons as touch areas. The field comodinSeleccionado
 * records the enlarged icon; index 0 starts selected, and the initial scales and visibilities are
 * set to match. Every later change goes through activarComodin, which keeps the icon scales, boxes
 * and texts in step with that field.
 */
package com.seldatro.fourinarow.tutorial;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.game.ModosConComodines;
import com.seldatro.fourinarow.managers.ButtonManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.menu.ManagedMenuScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class TutorialTiposDeComodin extends ManagedMenuScene {

	//CONSTANTES
	private final float xComodin = ResourceManager.getInstance().cameraAnchura / 2;
	/**
	 * Icons share one height, three quarters of the way up the camera; only their x differs.
	 */
	private final float yComodin = ResourceManager.getInstance().cameraAltura * 0.75f;
	
	private final float xFondoDescripcion = xComodin;
	/**
	 * Description boxes and texts are centred at the same point, so each text sits inside its own
	 * box.
	 */
	private final float yFondoDescripcion = ResourceManager.getInstance().cameraAltura * 0.4f;
	private final float anchuraFondoDesc = ResourceManager.getInstance().cameraAnchura * 0.9f;
	private static final float ALPHA_FONDO_DESC = 0.6f;
	private final float zoomComodin = 2f;
	private final float zoomComodinMini = 1.2f;
	
//FONDO
	public Sprite fondo;
	
//BOTONES
	private ButtonSprite botonAtras;
		
	// Comodines
	private Sprite[] comodin = new Sprite[ModosConComodines.NUM_TIPOS_COMODIN];
	
	// Descripcion Comodines
	private Rectangle[] fondoDescripcion = new Rectangle[ModosConComodines.NUM_TIPOS_COMODIN];
	private Text[] textoDescripcion = new Text[ModosConComodines.NUM_TIPOS_COMODIN];
	private float[] alturaFondoDesc = new float[ModosConComodines.NUM_TIPOS_COMODIN];
	
	/**
	 * Must start at 0 to agree with cargarComodin, cargarTextoDescripcion and
	 * cargarFondoDescripcion, which all treat index 0 as selected.
	 */
	private int comodinSeleccionado = 0;
	
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	@Override
	public void onLoadScene() {
		// Runs before any builder below, since they read textures, the font and the engine from
		// ResourceManager.
		ResourceManager.loadGameResources();
		float scaleY = ResourceManager.getInstance().cameraScaleFactorY;
		
		// FONDO
		cargarFondo();
		
		// BOTON ATRAS
		cargarBotonAtrasYOnClickListener(scaleY);

		// TOUCH AREA ATRAS
		registerTouchArea(botonAtras);	
		
		// COMODINES
		cargarComodin(zoomComodinMini * scaleY);

		// DESCRIPCIÓN COMODINES
		cargarTextoDescripcion();
		// Must follow cargarTextoDescripcion, because box heights are taken from the measured text
		// heights.
		cargarFondoDescripcion();
		
		//ATTACHEAR ELEMENTOS
		attachear();
				
		// TouchArea
		registrarTouchAreaComodines();
	}

	@Override
	public void onShowScene() {}

	@Override
	public void onHideScene() {}

	@Override
	public void onUnloadScene() {

	}

	private void cargarBotonAtrasYOnClickListener(float scaleY) {
		// Creamos y Situamos el botón "Atrás"
        this.botonAtras = new ButtonSprite(0, 0, ResourceManager.botonAtras, 
        		ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        botonAtras.setScale(scaleY);
        botonAtras.setAnchorCenter(0, 0);
        // Places the button near the top-left corner, inset by a small fraction of its scaled
        // height from both edges.
        botonAtras.setPosition(botonAtras.getHeight() * scaleY * 0.05f, ResourceManager.getInstance().cameraAltura - botonAtras.getHeight() * scaleY * 1.05f);
        botonAtras.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ButtonManager.botonAtrasOCerrarPulsado();
			}
		});
	}
	
    private void cargarFondo() {
		this.fondo = new Sprite(ResourceManager.getInstance().cameraAnchura / 2, 
							ResourceManager.getInstance().cameraAltura / 2,
							ResourceManager.getInstance().cameraAnchura,
							ResourceManager.getInstance().cameraAltura,
							ResourceManager.background, 
							ResourceManager.getEngine().getVertexBufferObjectManager());
    }
	
    /**
     * The argument is the unselected size, zoomComodinMini times the camera scale; the first icon
     * starts selected at zoomComodin times the camera scale, as activarComodin sets it.
     */
    private void cargarComodin(float escalaMini) {
    	int comodinLength = comodin.length;
    	for (int i = 0; i < comodinLength; i++) {
    		// Spaces icons evenly across the width: with two icons, x is 1/3 and 2/3 of the camera
    		// width.
    		float x = ResourceManager.getInstance().cameraAnchura * ( (i+1f) / (comodinLength+1f) );
    		// Evitar el cargar la textura a null
    		ITextureRegion textura = ResourceManager.botonComodinPiedra.getTextureRegion(0);
    		switch (i) {
			case 0:
				textura = ResourceManager.botonComodinPiedra.getTextureRegion(0);
				break;
			case 1:
				textura = ResourceManager.botonComodinRayo.getTextureRegion(0);
				break;
			default:
				break;
			}
    		comodin[i] = new Sprite(x, yComodin, 
    				textura, 
    				ResourceManager.getEngine().getVertexBufferObjectManager()) {                        
                @Override                
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                        float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Only the release selects an icon, yet true is returned for every action so
                    // the touch is consumed.
                    if (pSceneTouchEvent.isActionUp()) {
                        // La etiqueta identifica el comodín pulsado
                        int tag = this.getTag();
           
                        // Seleccionamos el comodín
                		activarComodin(tag);
                    }
                   
                    return true;
                }
            };
            // The tag is the array index, which onAreaTouched passes to activarComodin.
            this.comodin[i].setTag(i);
            if (i == 0){
            	comodin[i].setScale(zoomComodin*ResourceManager.getInstance().cameraScaleFactorY);
            } else {
            	// Unselected icons use the smaller factor passed in; activarComodin later uses the
            	// same two factors.
            	comodin[i].setScale(escalaMini);
            }
    	}            
                        
	}
	
	private void cargarTextoDescripcion() {
		// Text wraps at 90% of the box width, leaving a margin inside the box.
		TextOptions gameTextOptions = new TextOptions(AutoWrap.WORDS, anchuraFondoDesc*0.9f, HorizontalAlign.LEFT);
		// Declared outside the loop, so an index with no case reuses the previous index's text.
		String texto = "ERROR";
		for (int i = 0; i < ModosConComodines.NUM_TIPOS_COMODIN; i++) {
			switch (i) {
			case 0: texto = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialTiposComodinPiedra); break;
			case 1: texto = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialTiposComodinRayo); break;
			default: break;
			}
			this.textoDescripcion[i] = new Text(xFondoDescripcion, yFondoDescripcion, 
    				ResourceManager.strokeFontTutorial, texto, gameTextOptions,
    				ResourceManager.getEngine().getVertexBufferObjectManager());
			// Box height is 1.2 times the wrapped text height, giving padding above and below.
			this.alturaFondoDesc[i] = textoDescripcion[i].getHeight() * 1.2f;
			textoDescripcion[i].setVisible(false);
		}
		textoDescripcion[0].setVisible(true);

	}
	
	private void cargarFondoDescripcion() {
		for (int i = 0; i < ModosConComodines.NUM_TIPOS_COMODIN; i++) {
			this.fondoDescripcion[i] = new Rectangle(xFondoDescripcion, yFondoDescripcion, 
					anchuraFondoDesc, alturaFondoDesc[i],
					ResourceManager.getEngine().getVertexBufferObjectManager());
			fondoDescripcion[i].setColor(Color.BLACK);
			fondoDescripcion[i].setAlpha(ALPHA_FONDO_DESC);
			fondoDescripcion[i].setVisible(false);
		}
		fondoDescripcion[0].setVisible(true);
	}

	   
    /**
     * Boxes are attached before texts so the texts draw on top of their boxes.
     */
    protected void attachear() {
    	setBackground(new SpriteBackground(0,0,0.3f,fondo));  
    	// Botón Atrás
    	attachChild(botonAtras);
    	// Comodines
    	for (Sprite comod : comodin) {
    		attachChild(comod);
    	}
    	// Fondo y Texto Descripción
    	for (Rectangle fondoDesc : fondoDescripcion) {
    		attachChild(fondoDesc);
    	}
    	for (Text textoDesc : textoDescripcion) {
    		attachChild(textoDesc);
    	}
    	
    }

 
	private void registrarTouchAreaComodines() {
    	for (Sprite comod : comodin) {
    		registerTouchArea(comod);
    	}
	}
	
    /**
     * Choosing a different icon plays a click, enlarges that icon, shows its box and text, and
     * shrinks and hides all others; tapping the already selected icon only plays the other sound
     * and changes nothing.
     */
    private void activarComodin(int indice) {    	 	
    	if (indice != comodinSeleccionado) {
    		ResourceManager.clickSound.play();
    		float scaleY = ResourceManager.getInstance().cameraScaleFactorY;
    		for (int i = 0; i < ModosConComodines.NUM_TIPOS_COMODIN; i++) {
    			if (i == indice) {
    				comodin[i].setScale(zoomComodin*scaleY);
    				fondoDescripcion[i].setVisible(true);
    				textoDescripcion[i].setVisible(true);
    			} else {
    				comodin[i].setScale(zoomComodinMini*scaleY);
    				fondoDescripcion[i].setVisible(false);
    				textoDescripcion[i].setVisible(false);
    			}
    		}
    		comodinSeleccionado = indice;
    	} else {
    		ResourceManager.tocSound.play();
    	}
    }
}
