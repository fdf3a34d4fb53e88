package com.seldatro.fourinarow.game;

import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.modelo.Tablero;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class FichaQueCae extends TiledSprite{

    private static FichaQueCae INSTANCE = new FichaQueCae();
    
    private FichaQueCae(float pX, float pY, float pWidth, float pHeight, 
    	ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    	
    	super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}
    
    private FichaQueCae(){
    	// Width and height both use the tile height, so the sprite is square. It starts off-screen
    	// at (-400, -400) until a drop places it.
    	this(
	    	-400f,
        	-400f,
        	ResourceManager.fichas.getHeight(0)*ResourceManager.getInstance().cameraScaleFactorX,
        	ResourceManager.fichas.getHeight(0)*ResourceManager.getInstance().cameraScaleFactorX,
        	ResourceManager.fichas,
           	ResourceManager.getEngine().getVertexBufferObjectManager());
    }

    public static FichaQueCae getInstance() {
        return INSTANCE;
    }
    
    public void resetInstance() { 
        INSTANCE = new FichaQueCae();
    }
    
    /**
     * Velocidad de caida de la ficha (pixeles por segundo).
     */
    public static final float velocidad = 700f*ResourceManager.getInstance().cameraScaleFactorY; 
   
    /**
     * The start height is 15% above the board background height, scaled by the camera X factor, so
     * the piece appears above the top row.
     */
    public static final float yInicial 		= ResourceManager.tableroBack.getHeight()*ResourceManager.getInstance().cameraScaleFactorX*1.15f; 
    
    public static boolean estaCayendo = false;
    
    /***
     * yDestino de la ficha que cae al lugar que se pulse. Se calcula con ManagedGameScene.getCoordenadaY
     * usando filaDestino como argumento.
     */
    private float yDestino 		= 0f;
    
    /**
     * La yDestino0 es la coordenada Y de la primera fila de fichas (la de abajo).
     */
    public static final float yDestino0 	= 0f;
    
    /**
     * Columna destino de la ficha que cae.
     */
    public int columnaDestino = 0;
    												
    /**
     * Fila destino de la ficha que cae.
     */
    public int filaDestino = 0;		
    
    /**
     * Indice del tile actual. Controlado por GameManager.tile1 y GameManager.tile2 dependiendo de quien tire,
     * o elegido al azar en el turno del joker.
     */
    private int tileFQC = 0;
    
    /**
     * This is built with yDestino still 0 and a 1 s duration. setModificadorMovimiento() replaces
     * both before every drop, and the same instance is reused for every drop.
     */
    private MoveYModifier movimiento = new MoveYModifier(1.0f, yInicial, yDestino, new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			estaCayendo = true;
		}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			// The flag is static, so it is shared by whatever FichaQueCae instance is current and
			// stays true if the drop is cleared before finishing.
			estaCayendo = false;
			ResourceManager.clickSound.play();
			
			// The board cell is written before mostrarFicha and comprobarFinRonda, so the round
			// check already sees the piece that just landed. A joker piece is stored as 3, player
			// pieces as 1 or 2.
			if(GameManager.getInstance().turnoJoker){
				Tablero.tablero[columnaDestino][filaDestino] = 3;
			}
			else Tablero.tablero[columnaDestino][filaDestino] = GameManager.getInstance().turnoActual1P ? (byte)1 : (byte)2;
			GameManager.getInstance().mostrarFicha(columnaDestino, filaDestino, tileFQC);
			setVisible(false);
			GameManager.getInstance().comprobarFinRonda();
		}
	});
    
    /**
     * Same as preparar() but without the joker branch.
     */
    public void prepararOLD(){
    	int tileJugadorActual;
    	if(GameManager.getInstance().turnoActual1P){
    		tileJugadorActual = GameManager.getInstance().tile1;
    	}
    	else {
    		tileJugadorActual = GameManager.getInstance().tile2;
    	}
		setCurrentTileIndex(tileJugadorActual);
		columnaDestino = 0;
		filaDestino = 0;
		yDestino = 0;
    }
    
    /**
     * Inicializa la ficha que cae.
     */
    public void preparar(){
        tileFQC = 0;
        if(GameManager.getInstance().turnoJoker){
            boolean continuarBucle = true;
            Random aleatorio = new Random();
            int iteraciones = 0;
            do{
            	// The range is 1 to getTileCount()-1, so tile 0 is never drawn. With 6 tiles, the
            	// result is between 1 and 5.
            	int tileAleatorio = aleatorio.nextInt(ResourceManager.fichas.getTileCount()-1)+1;
                if(tileAleatorio != GameManager.getInstance().tile1 && tileAleatorio != GameManager.getInstance().tile2){
                    continuarBucle = false;
                    tileFQC = tileAleatorio;
                }
                iteraciones++;
            } while(continuarBucle || iteraciones<5);
        }
        else if(GameManager.getInstance().turnoActual1P) tileFQC = GameManager.getInstance().tile1;
        else tileFQC = GameManager.getInstance().tile2;
        
        setCurrentTileIndex(tileFQC);
        
        columnaDestino 	= 0;
        filaDestino 	= 0;
        yDestino 		= 0;
    }
    
    /**
     * Pone la ficha que cae en la columna correspondiente, la hace visible y le aplica el modificador
     * de movimiento.
     * @param columna Columna del tablero donde se situara
     * @param fila Fila del tablero donde caera.
     */
    public void prepararYTirar(int columna, int fila){
    	// preparar() resets columnaDestino, filaDestino and yDestino to 0, so the targets must be
    	// assigned after it, not before.
    	preparar();
        setVisible(true);
    	setX(ManagedGameScene.getCoordenadaX(columna));
    	setY(yInicial);
        columnaDestino 	= columna;
        filaDestino 	= fila;
        yDestino 		= ManagedGameScene.getCoordenadaY(fila);
        // The modifier is reset before it is registered so that it runs with this drop's duration
        // and end Y instead of the values from the previous drop.
        setModificadorMovimiento();
        registerEntityModifier(movimiento);
    }
    
    /**
     * Tile 0 is shown and any running drop is cancelled. Because the modifier is cleared,
     * onModifierFinished does not run for that drop, and estaCayendo keeps its last value.
     */
    public void ocultarFicha(){
    	setCurrentTileIndex(0);
        clearEntityModifiers();
    }
    
    private void setModificadorMovimiento(){
    	/*I  yInicial I
    	 * I		  I
    	 * I		  I
    	 * I		  I
    	 * I		  I
    	 * I		  I
    	 * I         I
    	 * ------------ yDestino*/
    	movimiento.reset(calcularDuracionCaida(), yInicial, yDestino);
    }
    
    /**
     * The fall time in seconds is the distance divided by the speed. For example, with yInicial
     * 1050, yDestino 350 and velocidad 700, the drop takes 1 s. Lower rows are farther away and
     * take longer.
     */
    private float calcularDuracionCaida(){
    	return (yInicial-yDestino)/velocidad;
    }
	
}
