/*
 * Builds the player-versus-CPU game submenu on top of the shared SubMenuJuego flow by adding a
 * difficulty selector. The selector has one foldable sprite per level, each with a text label,
 * plus two arrow buttons. onLoadScene runs the parent load, builds the level sprites and arrows,
 * attaches them and wires their listeners, and onShowScene registers the arrow touch areas.
 * recargarBotonesPlegables shows only the sprite at indiceDificultadActual at full X scale. Arrow
 * clicks fold the current sprite and unfold its neighbour, and guardarUserData writes the chosen
 * index back to UserData.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

public class SubMenu1J extends SubMenuJuego{
	//Elementos que posee el submenu player vs cpu (extends de SubMenu juego)
	//flechas dificultad
	private Sprite[] dificultad = new Sprite[UserData.NIVELES_DIFICULTAD]; //0=facil, 1= medio, 2 = dificil
	private Text[] textoDificultad = new Text[UserData.NIVELES_DIFICULTAD]; //0=facil, 1= medio, 2 = dificil
	
	private ButtonSprite flechaIzqDificultad, flechaDchaDificultad;
	//Variables de desplegabilidad
	private boolean animacionDificultadEnCurso = false;
	/**
	 * Index of the level shown, kept within 0 to dificultad.length - 1 by the bound checks in both
	 * arrow listeners; read from UserData in the constructor and again in
	 * recargarBotonesPlegables.
	 */
	private int indiceDificultadActual;
	
	//SINGLETON///////////////////////////////////////
	private static SubMenu1J INSTANCE = new SubMenu1J();
	public static SubMenu1J getInstance(){
		return INSTANCE;
	}
	public static void resetInstance(){
		INSTANCE = new SubMenu1J();
	}
	//////////////////////////////////////////////////
	
	public SubMenu1J(){
		indiceDificultadActual = UserData.getInstance().getDificultad();		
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
	public void onLoadScene() {
		super.onLoadScene();
		//Cargo propio de SubMenu1J
		float cameraScaleFactorY = ResourceManager.getInstance().cameraScaleFactorY;
		// The same scale factor goes to both builders so the level sprites and arrows match.
		cargarDificultad(cameraScaleFactorY);
		cargarFlechasDificultad(cameraScaleFactorY);
		// attachear and onClickListener must follow both builders because they use the sprites and
		// arrows those builders create.
		attachear();
		onClickListener();
	}

	@Override
	public void onShowScene() {
		super.onShowScene();
		registrarTouchAreas();
	}

	@Override
	public void onHideScene() {
		super.onHideScene();
	}
	
	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	@Override
	protected void cargarBotonEmpezar(float cameraScaleFactorY) {
		// Uses the frame pair of ResourceManager.boton[0], centred horizontally on the yBoton1
		// row.
		botonEmpezar = new ButtonSprite(ResourceManager.getInstance().cameraAnchura/2, yBoton1, 
				ResourceManager.boton[0].getTextureRegion(0), ResourceManager.boton[0].getTextureRegion(1), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		botonEmpezar.setScale(cameraScaleFactorY);
		//pongo el alpha común a todos los botones a 0.6F
		botonEmpezar.setAlpha(MenuComun.ALPHA_BOTONES);
		
		cargarTextoBotonJugar();
	}
	
	@Override
	protected void onClickListener(){
		super.onClickListener();
		onClickListenerFlechasDificultad();
	}

	@Override
	protected void attachear() {
		super.attachear();
		
		// Only the level sprites are attached; each label rides along as a child.
		for(int i = 0; i < dificultad.length; i++){
			attachChild(dificultad[i]);
		}
		attachChild(flechaIzqDificultad);
		attachChild(flechaDchaDificultad);
	}
	
	@Override
	protected void registrarTouchAreas(){
		super.registrarTouchAreas();
		
		registerTouchArea(flechaIzqDificultad);
		registerTouchArea(flechaDchaDificultad);
	}
	
	@Override
	public void recargarBotonesPlegables(float cameraScaleFactorY) {
		super.recargarBotonesPlegables(cameraScaleFactorY);
		
		// Rereads the stored difficulty, then scales only that sprite fully. For example, a stored
		// 1 leaves sprite 1 at the full factor while sprites 0 and 2 get X scale 0 with Y kept at
		// the factor.
		indiceDificultadActual = UserData.getInstance().getDificultad();
		
		//Recargo con valores de las instancias estáticas
		for(int i = 0; i < dificultad.length; i++){
			if (i == indiceDificultadActual){
				dificultad[i].setScale(cameraScaleFactorY);
			} else {			
				dificultad[i].setScale(0, cameraScaleFactorY);
			}
		}
	}
	
	private void cargarDificultad(float cameraScaleFactorY){
		for(int i = 0; i < dificultad.length; i++){
			// Every level sprite sits at the same point (half of cameraAnchura, yBoton3), so they
			// overlap and the X scale decides which one is seen.
			dificultad[i] = new Sprite(ResourceManager.getInstance().cameraAnchura/2, 
					yBoton3, ResourceManager.plegable, ResourceManager.getEngine().getVertexBufferObjectManager());		
			dificultad[i].setAlpha(MenuComun.ALPHA_BOTONES);		
			// Fallback label for any index the switch does not match.
			String texto = "ERROR";
			switch(i){
			case 0: texto = ResourceManager.getInstance().context.getResources().getString(R.string.facil);
					break;
			case 1: texto = ResourceManager.getInstance().context.getResources().getString(R.string.normal);
					break;
			case 2: texto = ResourceManager.getInstance().context.getResources().getString(R.string.dificil);
					break;
			default: break;
			}
			
			// The label is centred in the sprite's local coordinates and attached to it, so it
			// scales with the sprite and vanishes when the sprite's X scale is 0.
			textoDificultad[i] = new Text(dificultad[i].getWidth()/2, 
					dificultad[i].getHeight()/2, 
					ResourceManager.fontDefault, texto, 
					ResourceManager.getEngine().getVertexBufferObjectManager());
			dificultad[i].attachChild(textoDificultad[i]);
		}
	}
	
	private void cargarFlechasDificultad(float cameraScaleFactorY){
		flechaIzqDificultad = new ButtonSprite(xFlechaIzq, yBoton3, 
				ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());	
		flechaIzqDificultad.setScale(cameraScaleFactorY);
		flechaIzqDificultad.setAlpha(MenuComun.ALPHA_BOTONES);
		
		flechaDchaDificultad = new ButtonSprite(xFlechaDcha, yBoton3,
				ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1), 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());		
		// A negative X scale mirrors the shared arrow texture so this button points the other way.
		flechaDchaDificultad.setScale(-cameraScaleFactorY, cameraScaleFactorY);
		flechaDchaDificultad.setAlpha(MenuComun.ALPHA_BOTONES);
	}

	private void onClickListenerFlechasDificultad(){
		flechaIzqDificultad.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only when no swap is running and the index is above 0; otherwise it plays
				// tocSound.
				if (!animacionDificultadEnCurso && indiceDificultadActual > 0){
					ResourceManager.clickSound.play();
					
					animacionDificultadEnCurso = true;
					
					// Grows the X scale from 0 to the camera factor, with Y held at the factor.
					ScaleModifier desplegarIzq = new ScaleModifier(duracionPliegue, 0, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);										
					desplegarIzq.setAutoUnregisterWhenFinished(true);
					
					// Shrinks the X scale from the factor to 0. Both modifiers use
					// duracionPliegue, so this one's finish listener clears the lock when the
					// whole swap ends.
					ScaleModifier plegarDcha = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY,
							new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									animacionDificultadEnCurso = false;
								}
							});
					plegarDcha.setAutoUnregisterWhenFinished(true);
					
					// The outgoing sprite is anchored at its right edge, which is pinned to
					// xExtremoDchaBotonPlegable, so it folds toward the right. The incoming
					// sprite, anchored at xExtremoIzqBotonPlegable, grows from the left. For
					// example, from index 2, sprite 2 folds, sprite 1 unfolds and the index
					// becomes 1.
					dificultad[indiceDificultadActual].setAnchorCenterX(1);
					dificultad[indiceDificultadActual].setX(xExtremoDchaBotonPlegable);
					dificultad[indiceDificultadActual].registerEntityModifier(plegarDcha);
					
					dificultad[indiceDificultadActual-1].setAnchorCenterX(0);
					dificultad[indiceDificultadActual-1].setX(xExtremoIzqBotonPlegable);
					dificultad[indiceDificultadActual-1].registerEntityModifier(desplegarIzq);
					
					// Decremented last because the array accesses above need the old index.
					indiceDificultadActual--;
				} else {
					ResourceManager.tocSound.play();
				}
			}
		});
		
		flechaDchaDificultad.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Mirror of the left arrow, bounded by the last index instead of 0.
				if (!animacionDificultadEnCurso && indiceDificultadActual < dificultad.length - 1){
					ResourceManager.clickSound.play();
					
					animacionDificultadEnCurso = true;
										
					ScaleModifier plegarIzq = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);										
					plegarIzq.setAutoUnregisterWhenFinished(true);
					
					ScaleModifier desplegarDcha = new ScaleModifier(duracionPliegue, 0, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY,
							new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									animacionDificultadEnCurso = false;
								}
							});
					desplegarDcha.setAutoUnregisterWhenFinished(true);
					
					// Here the current sprite folds toward the left edge while the next one grows
					// from the right edge.
					dificultad[indiceDificultadActual].setAnchorCenterX(0);
					dificultad[indiceDificultadActual].setX(xExtremoIzqBotonPlegable);
					dificultad[indiceDificultadActual].registerEntityModifier(plegarIzq);
					
					dificultad[indiceDificultadActual + 1].setAnchorCenterX(1);
					dificultad[indiceDificultadActual + 1].setX(xExtremoDchaBotonPlegable);
					dificultad[indiceDificultadActual + 1].registerEntityModifier(desplegarDcha);
					
					// Incremented only after the modifiers are registered on the old and next
					// sprites.
					indiceDificultadActual++;
				} else {
					ResourceManager.tocSound.play();
				}
			}
		});
	}
	
	@Override
	protected void guardarUserData() {
		super.guardarUserData();
		
		// Stores the selected level after the parent has saved its own values.
		UserData.getInstance().setDificultad(indiceDificultadActual);
	}
}
