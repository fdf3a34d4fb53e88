/*
 * Builds the main menu scene: one shared instance holding five buttons stacked down the screen,
 * each opening another screen or overlay. onLoadScene first lets MenuComun load resources and
 * build the background and title, then creates the buttons, wires their click handlers and
 * attaches everything. Touch areas are registered only in onShowScene, so buttons react once the
 * scene is shown. resetInstance swaps in a fresh scene, which has no buttons until its own
 * onLoadScene runs.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.text.Text;

public class MainMenu extends MenuComun
{
	/**
	 * Each constant is the slot in boton and textoBoton, the index into ResourceManager.boton for
	 * that button's textures, and the case that picks its label and height; the arrays hold five
	 * entries to match.
	 */
	public static final int UN_JUGADOR = 0;
	public static final int DOS_JUGADORES = 1;
	public static final int ESTADISTICAS = 2;
	public static final int AYUDA = 3;
	public static final int OPCIONES = 4;
	
	private ButtonSprite[] boton = new ButtonSprite[5];
	private Text[] textoBoton = new Text[5];
	
	/**
	 * Built when the class is first used, so ResourceManager's camera values must already be set
	 * then, because MenuComun's field initializers read them.
	 */
	private static MainMenu INSTANCE = new MainMenu();
	
	public MainMenu()
	{
		super();
		
		// With binding on, a button that received the press keeps getting the following move and
		// up events even if the finger leaves it.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	public static MainMenu getInstance()
	{
		return INSTANCE;
	}
	
	public static void resetInstance() 
    {
    	INSTANCE = new MainMenu();
    }
	
	@Override
	public void onLoadScene()
	{	
		super.onLoadScene();
	       	    
	    // Buttons scale by the vertical camera factor, the same factor MenuComun uses to space
	    // them.
	    float scale = ResourceManager.getInstance().cameraScaleFactorY;
	       
	    this.cargarBotones(scale);
	    this.onClickListenerBotones();
	       
	    this.attachear();
	}
	
	@Override
	public void onShowScene()
	{
	   	// Touch areas are registered on every show; registrarTouchAreas unregisters each button
	   	// first, so a button is never registered twice.
	   	this.registrarTouchAreas();
	}
	
	@Override
	public void onHideScene() {}
	@Override
	public void onUnloadScene() {}
		
	private void cargarBotones(float pScale)
	{
		// Index i runs from 0 to 4, matching the five constants, so the default case and the
		// "ERROR" label are never reached.
		for(int i = 0; i < boton.length; i++)
		{
			float y = 0;
			String texto = "ERROR";
			switch(i)
			{
				case UN_JUGADOR:
					y = this.yBoton1;
					texto = ResourceManager.getInstance().context.getResources().getString(R.string.unJugador);
					break;
				case DOS_JUGADORES:
					y = this.yBoton2; 
					texto = ResourceManager.getInstance().context.getResources().getString(R.string.dosJugadores);
					break;
				case ESTADISTICAS:
					y = this.yBoton3; 
					texto = ResourceManager.getInstance().context.getResources().getString(R.string.estadisticas);
					break;
				case AYUDA:
					y = this.yBoton4; 
					texto = ResourceManager.getInstance().context.getResources().getString(R.string.ayuda);
					break;
				case OPCIONES:
					y = this.yBoton5; 
					texto = ResourceManager.getInstance().context.getResources().getString(R.string.opciones);
					break;
				default:
					break;
			}
			
			// Each button is centered horizontally; regions 0 and 1 of its tiled texture are the
			// normal and pressed looks.
			boton[i] = new ButtonSprite(ResourceManager.getInstance().cameraAnchura/2, y, ResourceManager.boton[i].getTextureRegion(0), ResourceManager.boton[i].getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			boton[i].setScale(pScale);
			boton[i].setAlpha(MenuComun.ALPHA_BOTONES);
			textoBoton[i] = new Text(0, 0, ResourceManager.fontDefault, texto, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Anchoring the text's left edge makes every label start one tenth of the button width
			// in, vertically centered; these are the button's own unscaled coordinates, so the
			// label scales with it.
			textoBoton[i].setAnchorCenterX(0);
			textoBoton[i].setPosition(boton[i].getWidth()/10, boton[i].getHeight()/2);
			boton[i].attachChild(textoBoton[i]);
		}
	}
	
	private void onClickListenerBotones()
	{
		boton[UN_JUGADOR].setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showMenu1J();
			}
		});
		
		boton[DOS_JUGADORES].setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showMenu2J();
			}
		});
		
		boton[ESTADISTICAS].setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Statistics open a new StatsLayer on each click, while options reuse the
				// OptionsLayer singleton.
				SceneManager.getInstance().showLayer(new StatsLayer(), false, true, true);
				ResourceManager.clickSound.play();
			}
		});
		
		boton[AYUDA].setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{	
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showScene(SubMenuTutorial.getInstance());
			}
		});
		
		boton[OPCIONES].setOnClickListener(new OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{	
				SceneManager.getInstance().showLayer(OptionsLayer.getInstance(), false, true, true);
				ResourceManager.clickSound.play();
			}
		});
	}
	
	@Override
	protected void attachear() 
	{
		// Background and title are set up first, so the buttons are attached after the title.
		super.attachear();
		for(int i = 0; i < boton.length; i++)
		{
			this.attachChild(boton[i]);
		}
	}
	
	@Override
	protected void registrarTouchAreas() 
	{
		for(int i = 0; i < boton.length; i++)
		{
			this.unregisterTouchArea(boton[i]);
			this.registerTouchArea(boton[i]);
		}
	}
}
