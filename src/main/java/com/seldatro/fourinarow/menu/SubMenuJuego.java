/*
 * Builds the game-setup submenu that its subclasses share: a start button supplied by the
 * subclass, plus two selectors (game mode and number of rounds), each a stack of folding panels
 * with a left and a right arrow. Every panel of a selector sits in the same spot, and only the
 * selected one has full X scale; the rest are squashed to X scale 0. An arrow tap runs two
 * ScaleModifiers at once, folding the current panel toward one edge while the neighbour unfolds
 * from the opposite edge, and a per-selector flag blocks taps until the unfold finishes. Both
 * selections are read from UserData on construction and on every show, and are written back only
 * when the start button is tapped. That tap then sets vsCPU from the subclass type and opens the
 * scene for the chosen mode.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.game.ModoComodin;
import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

public abstract class SubMenuJuego extends SubMenu {

	//X flechas izquierda y derecha
	protected final float xFlechaIzq = 0.125f * ResourceManager.getInstance().cameraAnchura;
	/**
	 * With the left arrow X above, this places the arrows symmetrically: for a camera width of 800
	 * the arrows sit at 100 and 700.
	 */
	protected final float xFlechaDcha = 0.875f * ResourceManager.getInstance().cameraAnchura;
	
	//Botones Jugar
	protected ButtonSprite botonEmpezar;
	protected Text textoEmpezar;

	//Botones plegables
	private final float mitadAnchuraBotonPlegable = (ResourceManager.plegable.getWidth() / 2) * ResourceManager.getInstance().cameraScaleFactorY;
	/**
	 * Left and right edges of a centred panel: with width 800 and a half width of 300 they are 100
	 * and 700. Folding panels are anchored to one of these edges so that scaling X shrinks or
	 * grows them from that side.
	 */
	protected final float xExtremoIzqBotonPlegable = (ResourceManager.getInstance().cameraAnchura / 2) - mitadAnchuraBotonPlegable;
	protected final float xExtremoDchaBotonPlegable = (ResourceManager.getInstance().cameraAnchura / 2) + mitadAnchuraBotonPlegable;
	/**
	 * Seconds per fold; the folding and unfolding halves of a step both use it, so they start and
	 * end together.
	 */
	protected final float duracionPliegue = 0.08f;

	//Modo
	protected Sprite[] modo;
	protected Text[] textoModo;
	/**
	 * True from an arrow tap until the unfolding modifier finishes; while true, further mode arrow
	 * taps only play the refusal sound.
	 */
	private boolean animacionModoEnCurso;
	private ButtonSprite flechaIzqModo;
	private ButtonSprite flechaDchaModo;
	/**
	 * Index into modo, and also the value compared with the UserData mode constants when the start
	 * button is tapped.
	 */
	protected int indiceModoActual;
	
	//Rondas
	protected Sprite[] rondas;
	private Text[] textoRondas;
	private boolean animacionRondasEnCurso;
	protected ButtonSprite flechaIzqRondas;
	protected ButtonSprite flechaDchaRondas;
	/**
	 * Zero-based, so the rounds count is this index plus one.
	 */
	protected int indiceRondasActual;

	public SubMenuJuego() {
		super();

		// One panel and one label per mode, sized from the UserData total.
		this.modo = new Sprite[UserData.NUMERO_TOTAL_MODOS_JUEGO];
		this.textoModo = new Text[UserData.NUMERO_TOTAL_MODOS_JUEGO];
		this.animacionModoEnCurso = false;
		indiceModoActual = UserData.getInstance().getModoJuego();

		this.rondas = new Sprite[UserData.NUMERO_TOTAL_RONDAS];
		this.textoRondas = new Text[UserData.NUMERO_TOTAL_RONDAS];
		this.animacionRondasEnCurso = false;
		// UserData stores rounds counting from 1, so 3 rounds becomes index 2.
		indiceRondasActual = UserData.getInstance().getRondas() - 1;

		// With binding on action down, later move and up events of a touch keep going to the area
		// or listener that received the down event.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		super.onLoadingScreenLoadAndShown();
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {}

	@Override
	public void onLoadScene() {
		super.onLoadScene();
		
		final float scaleY = ResourceManager.getInstance().cameraScaleFactorY;
		// The subclass creates botonEmpezar here. The click listeners and attachear dereference
		// it, so it must exist before they run.
		cargarBotonEmpezar(scaleY);
		cargarModo(scaleY);
		cargarFlechasModo(scaleY);
		cargarRondas(scaleY);
		cargarFlechasRondas(scaleY);
	}
	
	@Override
	public void onShowScene() {
		// Resets both indices and panel scales from UserData on each show, so arrow changes made
		// without tapping start are dropped.
		recargarBotonesPlegables(ResourceManager.getInstance().cameraScaleFactorY);
	}
	
	@Override
	public void onHideScene() {
		// Touch areas are removed on hide; registrarTouchAreas adds them again.
		this.clearTouchAreas();
	}
	
	@Override
	public void onUnloadScene() {}
	
	protected void cargarTextoBotonJugar(){
		// Text is left-anchored (next line) at a tenth of the button width and centred vertically.
		textoEmpezar = new Text(botonEmpezar.getWidth() / 10, botonEmpezar.getHeight() / 2, ResourceManager.fontDefault, ResourceManager.getInstance().context.getResources().getString(R.string.jugar), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		textoEmpezar.setAnchorCenterX(0);
		botonEmpezar.attachChild(textoEmpezar);
	}
	
	protected void cargarModo(final float scaleY){
		for(int i = 0; i < modo.length; i++){
			// All mode panels share one centre position; which one shows depends only on its X
			// scale, set in recargarBotonesPlegables.
			modo[i] = new Sprite(ResourceManager.getInstance().cameraAnchura / 2, yBoton2, ResourceManager.plegable, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			modo[i].setAlpha(MenuComun.ALPHA_BOTONES);

			// Kept for any index past 2, which has no label resource.
			String texto = "ERROR";

			switch(i){
			case 0:
				texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoClasico);
				break;
			case 1:
				texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoComodin);
				break;
			case 2:
				texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoJoker);
				break;
			default:
				break;
			}

			textoModo[i] = new Text(modo[i].getWidth() / 2, modo[i].getHeight() / 2, ResourceManager.fontDefault, texto, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Shrinks the label horizontally to fit 92.5% of the panel width, so a long mode name
			// stays inside the panel.
			Util.reescalarXTexto(textoModo[i], modo[i].getWidth() * 0.925f);
			modo[i].attachChild(textoModo[i]);
		}
	}

	private void cargarFlechasModo(final float scaleY){
		flechaIzqModo = new ButtonSprite(xFlechaIzq, yBoton2, ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaIzqModo.setScale(scaleY);
		flechaIzqModo.setAlpha(MenuComun.ALPHA_BOTONES);

		flechaDchaModo = new ButtonSprite(xFlechaDcha, yBoton2, ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// A negative X scale mirrors the same arrow texture so it points the other way.
		flechaDchaModo.setScale(-scaleY, scaleY);
		flechaDchaModo.setAlpha(MenuComun.ALPHA_BOTONES);
	}

	private void cargarRondas(final float scaleY){
		for(int i = 0; i < rondas.length; i++){
			rondas[i] = new Sprite(ResourceManager.getInstance().cameraAnchura / 2, yBoton4, ResourceManager.plegable, ResourceManager.getEngine().getVertexBufferObjectManager());
			rondas[i].setAlpha(MenuComun.ALPHA_BOTONES);

			Integer numero = i + 1;
			String texto;
			// Singular word for 1, plural for the rest: "1 " plus ronda, "2 " plus rondas, and so
			// on.
			if(numero.intValue() == 1){
				texto = numero.toString() + " " + ResourceManager.getInstance().context.getResources().getString(R.string.ronda);
			}
			else{
				texto = numero.toString() + " " + ResourceManager.getInstance().context.getResources().getString(R.string.rondas);
			}
			textoRondas[i] = new Text(rondas[i].getWidth() / 2, rondas[i].getHeight() / 2, ResourceManager.fontDefault, texto, ResourceManager.getEngine().getVertexBufferObjectManager());
			rondas[i].attachChild(textoRondas[i]);
		}
	}

	private void cargarFlechasRondas(final float scaleY){
		flechaIzqRondas = new ButtonSprite(xFlechaIzq, yBoton4, ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaIzqRondas.setScale(scaleY);
		flechaIzqRondas.setAlpha(MenuComun.ALPHA_BOTONES);

		flechaDchaRondas = new ButtonSprite(xFlechaDcha, yBoton4, ResourceManager.flechaMenu.getTextureRegion(0), ResourceManager.flechaMenu.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		flechaDchaRondas.setScale(-scaleY, scaleY);
		flechaDchaRondas.setAlpha(MenuComun.ALPHA_BOTONES);
	}

	protected abstract void cargarBotonEmpezar(final float scaleY);

	protected void onClickListenerBotonEmpezar(){
		botonEmpezar.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				ResourceManager.clickSound.play();
				
				// Casts the current engine scene; the subclass type decides vsCPU, and a subclass
				// other than these two leaves vsCPU unchanged.
				SubMenuJuego escenaActual = (SubMenuJuego)ResourceManager.getEngine().getScene();
				if(escenaActual instanceof SubMenu1J){
					GameManager.getInstance().vsCPU = true;
				}
				else if(escenaActual instanceof SubMenu2J){
					GameManager.getInstance().vsCPU = false;
				}
				
				// Saved before the scene change, so the next scene reads the rounds and mode just
				// chosen.
				guardarUserData();
				switch(indiceModoActual){
				case UserData.MODO_CLASICO:
					SceneManager.getInstance().showGameLevel();
					break;
				case UserData.MODO_COMODIN:
					SceneManager.getInstance().showScene(new ModoComodin());
					break;
				case UserData.MODO_JOKER:
					SceneManager.getInstance().showScene(new ModoJoker());
					break;
				// An index matching no mode constant opens no scene.
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onClickListener() {
		super.onClickListener();

		onClickListenerBotonEmpezar();
		onClickListenerFlechasModo();
		onClickListenerFlechasRondas();
	}
	
	private void onClickListenerFlechasModo(){
		flechaIzqModo.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Refused while a fold is running or when already on the first mode; the refusal
				// only plays the toc sound.
				if(!animacionModoEnCurso && indiceModoActual > 0){
					ResourceManager.clickSound.play();
					animacionModoEnCurso = true;

					ScaleModifier desplegarIzq = new ScaleModifier(duracionPliegue, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);
					desplegarIzq.setAutoUnregisterWhenFinished(true);

					// Only this modifier carries the listener. Both run for duracionPliegue, so
					// clearing the flag when it ends means both are done.
					ScaleModifier plegarDcha = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, new IEntityModifier.IEntityModifierListener() {					
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							animacionModoEnCurso = false;
						}
					});
					plegarDcha.setAutoUnregisterWhenFinished(true);

					// Anchored at its right edge and placed on xExtremoDchaBotonPlegable, the
					// current panel shrinks toward the right. The previous panel, anchored on the
					// left edge, grows rightward over the same span. For example, going from index
					// 1 to 0, panel 1 folds right while panel 0 opens.
					modo[indiceModoActual].setAnchorCenterX(1f);
					modo[indiceModoActual].setX(xExtremoDchaBotonPlegable);
					modo[indiceModoActual].registerEntityModifier(plegarDcha);

					modo[indiceModoActual - 1].setAnchorCenterX(0f);
					modo[indiceModoActual - 1].setX(xExtremoIzqBotonPlegable);
					modo[indiceModoActual - 1].registerEntityModifier(desplegarIzq);

					// The index changes at once, before the animation ends; the flag keeps it from
					// moving again until the unfold finishes.
					indiceModoActual--;
				}
				else{
					ResourceManager.tocSound.play();
				}
			}
		});

		flechaDchaModo.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Mirror of the left arrow: refused on the last mode or during a fold.
				if(!animacionModoEnCurso && indiceModoActual < modo.length - 1){
					ResourceManager.clickSound.play();
					animacionModoEnCurso = true;

					ScaleModifier plegarIzq = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);
					plegarIzq.setAutoUnregisterWhenFinished(true);

					ScaleModifier desplegarDcha = new ScaleModifier(duracionPliegue, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, new IEntityModifier.IEntityModifierListener() {					
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							animacionModoEnCurso = false;
						}
					});
					desplegarDcha.setAutoUnregisterWhenFinished(true);

					// The current panel folds toward the left edge while the next one, anchored
					// right, grows leftward from the right edge.
					modo[indiceModoActual].setAnchorCenterX(0f);
					modo[indiceModoActual].setX(xExtremoIzqBotonPlegable);
					modo[indiceModoActual].registerEntityModifier(plegarIzq);

					modo[indiceModoActual + 1].setAnchorCenterX(1f);
					modo[indiceModoActual + 1].setX(xExtremoDchaBotonPlegable);
					modo[indiceModoActual + 1].registerEntityModifier(desplegarDcha);

					indiceModoActual++;
				}
				else{
					ResourceManager.tocSound.play();
				}
			}
		});
	}

	private void onClickListenerFlechasRondas(){
		flechaIzqRondas.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same fold logic as the mode arrows, applied to the rounds panels and their own
				// flag.
				if(!animacionRondasEnCurso && indiceRondasActual > 0){
					ResourceManager.clickSound.play();
					animacionRondasEnCurso = true;

					ScaleModifier desplegarIzq = new ScaleModifier(duracionPliegue, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);
					desplegarIzq.setAutoUnregisterWhenFinished(true);

					ScaleModifier plegarDcha = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, new IEntityModifier.IEntityModifierListener() {					
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							animacionRondasEnCurso = false;
						}
					});
					plegarDcha.setAutoUnregisterWhenFinished(true);

					rondas[indiceRondasActual].setAnchorCenterX(1f);
					rondas[indiceRondasActual].setX(xExtremoDchaBotonPlegable);
					rondas[indiceRondasActual].registerEntityModifier(plegarDcha);

					rondas[indiceRondasActual - 1].setAnchorCenterX(0f);
					rondas[indiceRondasActual - 1].setX(xExtremoIzqBotonPlegable);
					rondas[indiceRondasActual - 1].registerEntityModifier(desplegarIzq);

					indiceRondasActual--;
				}
				else{
					ResourceManager.tocSound.play();
				}
			}
		});

		flechaDchaRondas.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Refused on the highest round count or while the rounds animation runs.
				if(!animacionRondasEnCurso && indiceRondasActual < rondas.length - 1){
					ResourceManager.clickSound.play();
					animacionRondasEnCurso = true;

					ScaleModifier plegarIzq = new ScaleModifier(duracionPliegue, ResourceManager.getInstance().cameraScaleFactorY, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY);
					plegarIzq.setAutoUnregisterWhenFinished(true);

					ScaleModifier desplegarDcha = new ScaleModifier(duracionPliegue, 0f, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, ResourceManager.getInstance().cameraScaleFactorY, new IEntityModifier.IEntityModifierListener() {					
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							animacionRondasEnCurso = false;
						}
					});
					desplegarDcha.setAutoUnregisterWhenFinished(true);

					// Current rounds panel folds left; the next grows from the right edge.
					rondas[indiceRondasActual].setAnchorCenterX(0f);
					rondas[indiceRondasActual].setX(xExtremoIzqBotonPlegable);
					rondas[indiceRondasActual].registerEntityModifier(plegarIzq);

					rondas[indiceRondasActual + 1].setAnchorCenterX(1f);
					rondas[indiceRondasActual + 1].setX(xExtremoDchaBotonPlegable);
					rondas[indiceRondasActual + 1].registerEntityModifier(desplegarDcha);

					indiceRondasActual++;
				}
				else{
					ResourceManager.tocSound.play();
				}
			}
		});
	}

	@Override
	protected void attachear() {
		super.attachear();
		attachChild(botonEmpezar);
		// Panels are attached before their arrows, so the arrows are drawn after them.
		for(int i = 0; i < modo.length; i++){
			attachChild(modo[i]);
		}
		attachChild(flechaIzqModo);
		attachChild(flechaDchaModo);
		for(int i = 0; i < rondas.length; i++){
			attachChild(rondas[i]);
		}
		attachChild(flechaIzqRondas);
		attachChild(flechaDchaRondas);
	}

	@Override
	protected void registrarTouchAreas(){
		// botonAtras is the back button from SubMenu; all six buttons must be re-registered after
		// onHideScene clears them.
		this.registerTouchArea(botonAtras);
		this.registerTouchArea(botonEmpezar);
		this.registerTouchArea(flechaIzqModo);
		this.registerTouchArea(flechaDchaModo);
		this.registerTouchArea(flechaIzqRondas);
		this.registerTouchArea(flechaDchaRondas);
	}

	/**
	 * The anchors and X positions left by earlier folds are not reset. A full-width panel anchored
	 * at either edge value still covers exactly the centred span, so the visible panel looks the
	 * same.
	 */
	public void recargarBotonesPlegables(final float scaleY){
		indiceModoActual = UserData.getInstance().getModoJuego();
		for(int i = 0; i < modo.length; i++){
			if(i == indiceModoActual){
				modo[i].setScale(scaleY);
			}
			else{
				// Hidden panels keep Y scale so that unfolding only has to animate X from 0.
				modo[i].setScale(0f, scaleY);
			}
		}

		indiceRondasActual = UserData.getInstance().getRondas() - 1;
		for(int i = 0; i < rondas.length; i++){
			if(i == indiceRondasActual){
				rondas[i].setScale(scaleY);
			}
			else{
				rondas[i].setScale(0f, scaleY);
			}
		}
	}
	
	protected void guardarUserData(){
		// Rounds are stored counting from 1, undoing the subtraction made when reading them.
		UserData.getInstance().setRondas(indiceRondasActual + 1);
		UserData.getInstance().setModoJuego(indiceModoActual);
	}
	
}
