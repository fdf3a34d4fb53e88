/*
 * Builds a tutorial submenu scene of four stacked buttons, each opening one tutorial scene when
 * clicked. onLoadScene runs setup in a fixed order: it creates the buttons with their labels,
 * binds the click listeners, attaches the buttons to the scene and registers them as touch areas,
 * each step calling the parent's version first. getInstance replaces the shared instance on every
 * call, so each caller receives a freshly constructed menu.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.tutorial.TutorialComoJugar;
import com.seldatro.fourinarow.tutorial.TutorialModoJoker;
import com.seldatro.fourinarow.tutorial.TutorialTiposDeComodin;
import com.seldatro.fourinarow.tutorial.TutorialUsarComodines;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;

public class SubMenuTutorial extends SubMenu 
{
	private static SubMenuTutorial INSTANCE = new SubMenuTutorial();
	
	/**
	 * Indices into boton and textoBoton; each picks a button's row, its label and the tutorial its
	 * click opens. NUM_TUTORIALES sizes both arrays and must stay one above the highest index.
	 */
	private static final int COMO_JUGAR = 0;
	private static final int USAR_COMODINES = 1;
	private static final int TIPOS_DE_COMODIN = 2;
	private static final int MODO_JOKER = 3;
	private static final int NUM_TUTORIALES = 4;
	
	private ButtonSprite[] boton;
	private Text[] textoBoton;
	
	public static SubMenuTutorial getInstance()
    {
        resetInstance();
        return INSTANCE;
    }
	
	public static void resetInstance()
    {
        INSTANCE = new SubMenuTutorial();
    }
	
	public SubMenuTutorial()
	{
		// Both arrays hold nulls until cargarBotones fills them, so the listener, attach and
		// register steps must run after it.
		boton = new ButtonSprite[NUM_TUTORIALES];
		textoBoton = new Text[NUM_TUTORIALES];
		
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void onLoadScene()
	{
		super.onLoadScene();
		float scaleY = ResourceManager.getInstance().cameraScaleFactorY;
		cargarBotones(scaleY);
		// The order matters: listeners, attaching and touch registration all index into boton,
		// which the previous step fills.
		onClickListener();
		attachear();
		registrarTouchAreas();
	}
	
	private void cargarBotones(float scaleY)
	{
		float posY;
		String texto;
		
		for(int i=0; i<boton.length; i++)
		{
			// These defaults apply only to an index with no case below; every index under
			// NUM_TUTORIALES has one.
			posY = 0;
			texto = "ERROR";
			
			switch(i)
			{
				case (COMO_JUGAR): 
					{
						posY = yBoton1;
						texto = ResourceManager.getInstance().context.getResources().getString(R.string.comoJugar);
						break;
					}
					
				case (USAR_COMODINES): 
					{
						posY = yBoton2;
						texto = ResourceManager.getInstance().context.getResources().getString(R.string.usoDeComodines);
						break;
					}
					
				case (TIPOS_DE_COMODIN): 
					{
						posY = yBoton3;
						texto = ResourceManager.getInstance().context.getResources().getString(R.string.tiposDeComodin);
						break;
					}
					
				case (MODO_JOKER): 
					{
						posY = yBoton4;
						texto = ResourceManager.getInstance().context.getResources().getString(R.string.tutorialModoJoker);
						break;
					}
			}
			
			// Centred horizontally on the camera; frames 0 and 1 of the fourth shared button
			// texture give the normal and pressed looks.
			boton[i] = new ButtonSprite(ResourceManager.getInstance().cameraAnchura / 2f,
								  	    posY, 
									    ResourceManager.boton[3].getTextureRegion(0), 
									    ResourceManager.boton[3].getTextureRegion(1), 
									    ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			boton[i].setScale(scaleY);
			boton[i].setAlpha(MenuComun.ALPHA_BOTONES);
			
			// Placed in the button's local space at 10% of its width and half its height; with the
			// anchor's x at 0, the label's left edge starts there instead of its centre.
			textoBoton[i] = new Text(0.1f * boton[i].getWidth(), 
								     0.5f * boton[i].getHeight(), 
									 ResourceManager.fontDefault, 
									 texto, 
									 ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			
			textoBoton[i].setAnchorCenterX(0);
			
			// Labels wider than 69% of the button are squeezed horizontally. For example, a button
			// 400 wide caps text at 276, so a label 300 wide is rescaled and one 250 wide is left
			// alone.
			float maxAnchuraTexto = boton[i].getWidth() * 0.69f;
			if(textoBoton[i].getWidth() > maxAnchuraTexto)
			{
				Util.reescalarXTexto(textoBoton[i], maxAnchuraTexto);
			}
			
			boton[i].attachChild(textoBoton[i]);
		}
		
	}
	
	@Override
	protected void onClickListener()
	{
		super.onClickListener();
		onClickListenerBotones();
	}
	
	private void onClickListenerBotones() 
	{
		// Each button plays the click sound and shows a new instance of its tutorial scene, so a
		// tutorial starts from scratch on every click.
		boton[COMO_JUGAR].setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showScene(new TutorialComoJugar());
			}
		});
		
		
		
		boton[USAR_COMODINES].setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showScene(new TutorialUsarComodines());
			}
		});
		
		
		
		boton[TIPOS_DE_COMODIN].setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showScene(new TutorialTiposDeComodin());
			}
		});
		
		
		
		boton[MODO_JOKER].setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				ResourceManager.clickSound.play();
				SceneManager.getInstance().showScene(new TutorialModoJoker());
			}
		});
	}
	
	@Override
	protected void attachear()
	{
		super.attachear();
		
		for(int i=0; i<boton.length; i++)
		{
			attachChild(boton[i]);
		}
	}
	
	@Override
	protected void registrarTouchAreas()
	{
		super.registrarTouchAreas();
		
		for(ButtonSprite bs : boton)
		{
			registerTouchArea(bs);
		}
	}
	
}
