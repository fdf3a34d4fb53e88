/*
 * Builds and refreshes a statistics panel of wins, games played and integer win percentage for
 * three difficulty rows, a total row and a Rival row, shown for one of three modes or for all of
 * them combined. onLoadLayer creates every widget once. onShowLayer rereads UserData each time the
 * layer appears: calcularTotales fills the total arrays, which calcularPorcentajes then reads, and
 * actualizarTextoNumerico writes the cells. The two arrows cycle indiceModoActual through four
 * values and only rewrite the cells, using the arrays cached at the last show. Index 3 of every
 * per-mode array holds the sum of modes 0 to 2.
 */
package com.seldatro.fourinarow.menu;

import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.Util;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.UserData;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class StatsLayer extends MenuLayer {
    private ButtonSprite flechaIzq, flechaDcha;
    private Rectangle rectanguloModo;
    /**
     * Sums of the per-mode Rival counters over modes 0 to 2, rebuilt by calcularTotales on every
     * show.
     */
    private int totalPartidasVsRival, totalVictoriasVsRival;

    //constante
    private final int nFilas = 5, nTotalColumnas = 4;
    /**
     * A small rectangle covers one column (16.6% of the background width). A large one is 40% wide
     * and spans the wins and played columns together.
     */
    private final float anchuraRectangulo = this.anchuraFondoOpciones * 0.166f,
                        anchuraRectanguloGrande = this.anchuraFondoOpciones * 0.4f,
                        alturaRectangulo = this.alturaFondoOpciones * 0.1f;
    /**
     * X centres of the wins, played and percent columns, as fractions of the background width. The
     * label column uses the inherited xTextoIzquierda instead.
     */
    private final float[] xColumnaNumerica = {this.anchuraFondoOpciones * 0.45f, this.anchuraFondoOpciones * 0.65f, this.anchuraFondoOpciones * 0.85f};
    private final float yTituloColumna = this.alturaFondoOpciones * 0.75f;
    /**
     * Y of the five rows from top to bottom. Index f matches the order of textoTituloFila and of
     * every per-row array below.
     */
    private final float[] yFila = {this.alturaFondoOpciones * 0.66f, this.alturaFondoOpciones * 0.54f, this.alturaFondoOpciones * 0.42f, this.alturaFondoOpciones * 0.3f, this.alturaFondoOpciones * 0.15f};

    private Text[] textoModo = new Text[4]; //clasico, comodin, joker, total
    /**
     * 0 to 2 select a single mode and 3 selects the combined totals. The value is also the first
     * index into the per-mode arrays, so it must stay within 0..3.
     */
    private int indiceModoActual = 3;
    private Text[] textoTituloColumna = new Text[nTotalColumnas]; //vacio, ganadas, jugadas, porcentaje
    private Text[] textoTituloFila = new Text[nFilas]; //facil, normal, dificil, total, rival
    private Text[] barras = new Text[nFilas];
    private Text[] nVictorias = new Text[nFilas];
    private Text[] nPartidasJugadas = new Text[nFilas];
    private Text[] nPorcentaje = new Text[nFilas];
    /**
     * Indexed by mode, with slot 3 the sum of slots 0 to 2.
     */
    private int[] totalVictoriasVsCPU = new int[4];
    private int[] totalPartidasVsCPU = new int[4];
    /**
     * [mode][difficulty], with mode row 3 summed over the three modes. Values are truncated
     * integer percents.
     */
    private int[][] porcentajeVictoriasVsCPU = new int[4][3];
    private int[] porcentajeTotalVictoriasVsCPU = new int[4];
    private int[] porcentajeVictoriasVsRival = new int[4];
    private Rectangle[] rectanguloIzq = new Rectangle[nFilas];
    private Rectangle[] rectanguloDcha = new Rectangle[nFilas];

    @Override
    public void onLoadLayer() {
        super.onLoadLayer();

        // All widgets are created before onClickListener, which needs flechaIzq and flechaDcha to
        // be non-null. They are also created before attachear, which attaches every array element.
        cargarSeleccionModo();
        cargarTextoTituloColumnas();
        cargarTextoTituloFilas();
        cargarRectangulos();
        cargarTextoBarras();
        cargarTextoNumerico();
        onClickListener();

        attachear();
        registrarTouchAreas();
    }

    @Override
    public void onShowLayer() {
        super.onShowLayer();
        // Totals must come first, because calcularPorcentajes reads totalVictoriasVsCPU,
        // totalPartidasVsCPU and the Rival totals. The cells are written last. Running this on
        // every show makes newly played games appear.
        calcularTotales();
        calcularPorcentajes();
        actualizarTextoNumerico();
    }

    @Override
    public void onHideLayer() {
        super.onHideLayer();
    }

    @Override
    public void onUnloadLayer() {
        super.onUnloadLayer();
    }

    @Override
    protected void cargarFondoYBotonesSuperiores(final float scaleX) {
        super.cargarFondoYBotonesSuperiores(scaleX);
    }

    /**
     * The two arrows sit at 10% and 75% of the width. The translucent rectangle is centred midway
     * between them, at (0.1 + 0.75) / 2 = 0.425 of the width. Its four mode labels are stacked
     * inside it.
     */
    private void cargarSeleccionModo(){
        //constantes
        final float escalaTexto = 0.75f,
                    xFlechaIzq = anchuraFondoOpciones * 0.1f,
                    xFlechaDcha = anchuraFondoOpciones * 0.75f,
                    xRect = (xFlechaIzq + xFlechaDcha) / 2f,
                    anchuraRect = anchuraFondoOpciones * 0.5f,
                    alturaRect = alturaFondoOpciones * 0.13f;

        flechaIzq = new ButtonSprite(xFlechaIzq, yBotonesSuperiores, ResourceManager.flechaTemaI, ResourceManager.getEngine().getVertexBufferObjectManager());
        flechaDcha = new ButtonSprite(xFlechaDcha, yBotonesSuperiores, ResourceManager.flechaTemaD, ResourceManager.getEngine().getVertexBufferObjectManager());
        rectanguloModo = new Rectangle(xRect, yBotonesSuperiores, anchuraRect, alturaRect, ResourceManager.getEngine().getVertexBufferObjectManager());
        rectanguloModo.setColor(Color.BLACK_ABGR_PACKED_INT);
        rectanguloModo.setAlpha(0.3f);

        String texto;
        for (int i=0; i < textoModo.length; i++) {
            // Kept only if i falls outside the four switch cases.
            texto = "ERROR";
            switch (i){
                case 0: //clasico
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoClasico);
                    break;
                case 1: //comodin
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoComodin);
                    break;
                case 2: //joker
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.modoJoker);
                    break;
                case 3: //total
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.totales);
                    break;
            }
            // Coordinates are local to rectanguloModo because the label is its child, so half its
            // width and height put the label at its centre.
            textoModo[i] = new Text(rectanguloModo.getWidth()/2f, rectanguloModo.getHeight()/2f, ResourceManager.fontDefault, texto, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            textoModo[i].setScale(escalaTexto);
            Util.reescalarXTexto(textoModo[i], rectanguloModo.getWidth()*0.95f);
            // Only the label for indiceModoActual is visible. The arrow handlers keep this true by
            // hiding the old label before changing the index.
            if (i == indiceModoActual)
                textoModo[i].setVisible(true);
            else textoModo[i].setVisible(false);
            rectanguloModo.attachChild(textoModo[i]);
        }
    }

    private void cargarTextoTituloColumnas(){
        String texto;
        for (int c=0; c < textoTituloColumna.length; c++) {
            // Column 0 is the row-label column, left-aligned at xTextoIzquierda through
            // setAnchorCenterX(0) below. Column c ≥ 1 maps to xColumnaNumerica[c-1]. The bounds
            // check leaves x at 0 if there are more columns than positions.
            float posX=0.f;
            if (c == 0) posX = xTextoIzquierda;
            else if (c-1>=0 && c-1<xColumnaNumerica.length) posX = xColumnaNumerica[c-1];
            texto = "ERROR";
            switch (c){
                case 0:
                    texto = "";
                    break;
                case 1:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.ganadas);
                    break;
                case 2:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.jugadas);
                    break;
                case 3:
                    // The header carries the percent sign, so the percent cells show bare
                    // integers.
                    texto = "%";
                    break;
            }
            textoTituloColumna[c] = new Text(posX, yTituloColumna, ResourceManager.strokeFont, texto, ResourceManager.getEngine().getVertexBufferObjectManager());
            textoTituloColumna[c].setScale(0.7f);
            if (c == 0) textoTituloColumna[c].setAnchorCenterX(0f);
            Util.reescalarXTexto(textoTituloColumna[c], anchuraRectanguloGrande*0.47f);
        }
    }

    private void cargarTextoTituloFilas(){
        String texto;

        for (int f=0; f < textoTituloFila.length; f++) {
            texto = "ERROR";
            switch (f){
                case 0:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.facil);
                    break;
                case 1:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.normal);
                    break;
                case 2:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.dificil);
                    break;
                case 3:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.opTotal);
                    break;
                case 4:
                    texto = ResourceManager.getInstance().context.getResources().getString(R.string.rival);
                    break;
            }
            // Row labels are anchored on their left edge at the same x as the empty header of
            // column 0, so they line up in one column.
            textoTituloFila[f] = new Text(xTextoIzquierda, yFila[f], ResourceManager.strokeFont, texto, ResourceManager.getEngine().getVertexBufferObjectManager());
            textoTituloFila[f].setScale(0.7f);
            textoTituloFila[f].setAnchorCenterX(0f);
        }
    }

    private void cargarRectangulos(){
        // This is the midpoint of the wins and played columns: (0.45 + 0.65) / 2 = 0.55 of the
        // width. A 40% wide rectangle centred there spans 0.35 to 0.75, behind both numbers and
        // the slash. The right rectangle is centred on the percent column.
        float xEntreColumnasVictoriasYPartidas = (xColumnaNumerica[0] + xColumnaNumerica[1]) / 2f;
        for (int f=0; f < nFilas; f++) {
            rectanguloIzq[f] = new Rectangle(xEntreColumnasVictoriasYPartidas, yFila[f],
                    anchuraRectanguloGrande, alturaRectangulo, ResourceManager.getEngine().getVertexBufferObjectManager());
            rectanguloIzq[f].setColor(Color.BLACK_ABGR_PACKED_INT);
            rectanguloIzq[f].setAlpha(0.3f);
            rectanguloDcha[f] = new Rectangle(xColumnaNumerica[2], yFila[f],
                    anchuraRectangulo, alturaRectangulo, ResourceManager.getEngine().getVertexBufferObjectManager());
            rectanguloDcha[f].setColor(Color.BLACK_ABGR_PACKED_INT);
            rectanguloDcha[f].setAlpha(0.3f);
        }
    }

    private void cargarTextoBarras(){
        //constante
        final float escalaTexto = 0.7f;
        float xEntreColumnasVictoriasYPartidas = (xColumnaNumerica[0] + xColumnaNumerica[1]) / 2f;

        for (int f=0; f < nFilas; f++) {
            // The slash sits at that same midpoint, between each row's wins and played values.
            barras[f] = new Text(xEntreColumnasVictoriasYPartidas, yFila[f], ResourceManager.strokeFont, "/", ResourceManager.getEngine().getVertexBufferObjectManager());
            barras[f].setScale(escalaTexto);
        }
    }

    private void cargarTextoNumerico(){
        for (int f=0; f < nFilas; f++) {
            // AndEngine sizes a Text's character buffer from its initial string. These
            // placeholders therefore cap later setText values at five characters for counts and
            // six for percents.
            nVictorias[f] = new Text(xColumnaNumerica[0], yFila[f], ResourceManager.strokeFont, "99999", ResourceManager.getEngine().getVertexBufferObjectManager());
            nVictorias[f].setScale(0.7f);
            nPartidasJugadas[f] = new Text(xColumnaNumerica[1], yFila[f], ResourceManager.strokeFont, "99999", ResourceManager.getEngine().getVertexBufferObjectManager());
            nPartidasJugadas[f].setScale(0.7f);
            nPorcentaje[f] = new Text(xColumnaNumerica[2], yFila[f], ResourceManager.strokeFont, "100.0%", ResourceManager.getEngine().getVertexBufferObjectManager());
            nPorcentaje[f].setScale(0.7f);
        }
    }

    private void actualizarTextoNumerico(){
        // For a single mode, the counts come straight from UserData and the percent comes from the
        // array filled in onShowLayer.
        if (indiceModoActual < 3) {
            //victorias, partidas jugadas y porcentaje vs CPU por dificultades
            for (int dif = 0; dif < 3; dif++) {
                nVictorias[dif].setText(Integer.valueOf(UserData.getInstance().getNVictoriasVsCPU(indiceModoActual, dif)).toString());
                nPartidasJugadas[dif].setText(Integer.valueOf(UserData.getInstance().getNPartidasVsCPU(indiceModoActual, dif)).toString());
                nPorcentaje[dif].setText(Integer.valueOf(porcentajeVictoriasVsCPU[indiceModoActual][dif]).toString());
            }
        } else { //indiceModoActual == 3
            //victorias, partidas jugadas y porcentaje vs CPU por dificultades, sumando los 3 modos
            for (int dif = 0; dif < 3; dif++) {
                // For the combined view, each difficulty is summed over the three modes here and
                // its percent is computed inline. Example: wins 3+2+0 and games 4+4+2 give 500 /
                // 10 = 50.
                Integer sumaVict = 0;
                Integer sumaPart = 0;
                for (int modoSinTotal=0; modoSinTotal<3; modoSinTotal++){
                    sumaVict += UserData.getInstance().getNVictoriasVsCPU(modoSinTotal, dif);
                    sumaPart += UserData.getInstance().getNPartidasVsCPU(modoSinTotal, dif);
                }
                nVictorias[dif].setText(sumaVict.toString());
                nPartidasJugadas[dif].setText(sumaPart.toString());
                // The divisor is raised to 1 only when no games were played, to avoid dividing by
                // zero.
                if (sumaPart == 0) sumaPart = 1;
                Integer porcentaje = (sumaVict * 100) / sumaPart;
                nPorcentaje[dif].setText(porcentaje.toString());
            }
        }

        //la 4ª fila es totales
        nVictorias[3].setText(Integer.valueOf(totalVictoriasVsCPU[indiceModoActual]).toString());
        // Row 3 reads the arrays indexed by mode, so it shows values from the last onShowLayer
        // run.
        nPartidasJugadas[3].setText(Integer.valueOf(totalPartidasVsCPU[indiceModoActual]).toString());
        nPorcentaje[3].setText(Integer.valueOf(porcentajeTotalVictoriasVsCPU[indiceModoActual]).toString());

        //victorias, partidas jugadas y porcentaje vs Rival por modos
        if (indiceModoActual < 3) {
            // The Rival counters have a mode but no difficulty, so row 4 uses a single value per
            // mode.
            nVictorias[4].setText(Integer.valueOf(UserData.getInstance().getNVictoriasVsRival(indiceModoActual)).toString());
            nPartidasJugadas[4].setText(Integer.valueOf(UserData.getInstance().getNPartidasVsRival(indiceModoActual)).toString());
            nPorcentaje[4].setText(Integer.valueOf(porcentajeVictoriasVsRival[indiceModoActual]).toString());
        } else if (indiceModoActual == 3){ //totales
            // The combined Rival row uses the sums built in calcularTotales, plus slot 3 of
            // porcentajeVictoriasVsRival.
            nVictorias[4].setText(Integer.valueOf(totalVictoriasVsRival).toString());
            nPartidasJugadas[4].setText(Integer.valueOf(totalPartidasVsRival).toString());
            nPorcentaje[4].setText(Integer.valueOf(porcentajeVictoriasVsRival[indiceModoActual]).toString());
        }
    }

    @Override
    protected void onClickListener() {
        // The base class listeners are set up first, then the arrow handlers are added.
        super.onClickListener();
        onClickListenerFlechasModo();
    }

    private void onClickListenerFlechasModo(){
        flechaIzq.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The left arrow steps back one mode and wraps from 0 to the last index, 3. It
                // redraws the cells from cached arrays without rereading totals.
                if (indiceModoActual >0) {
                    ResourceManager.clickSound.play();
                    textoModo[indiceModoActual].setVisible(false);
                    indiceModoActual--;
                    textoModo[indiceModoActual].setVisible(true);
                    actualizarTextoNumerico();
                } else if (indiceModoActual == 0){
                    ResourceManager.clickSound.play();
                    textoModo[indiceModoActual].setVisible(false);
                    indiceModoActual = textoModo.length-1;
                    textoModo[indiceModoActual].setVisible(true);
                    actualizarTextoNumerico();
                } else ResourceManager.tocSound.play();
            }
        });

        flechaDcha.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // This mirrors the left arrow: it steps forward and wraps from 3 back to 0.
                if (indiceModoActual < textoModo.length-1) {
                    ResourceManager.clickSound.play();
                    textoModo[indiceModoActual].setVisible(false);
                    indiceModoActual++;
                    textoModo[indiceModoActual].setVisible(true);
                    actualizarTextoNumerico();
                } else if (indiceModoActual == textoModo.length-1){
                    ResourceManager.clickSound.play();
                    textoModo[indiceModoActual].setVisible(false);
                    indiceModoActual = 0;
                    textoModo[indiceModoActual].setVisible(true);
                    actualizarTextoNumerico();
                } else ResourceManager.tocSound.play();
            }
        });
    }

    /**
     * Children are drawn in attach order. The rectangles are attached before the slashes and
     * numbers so the shaded boxes lie under the text. The background is attached to the layer once
     * it is fully populated.
     */
    private void attachear() {
        fondoMenuLayer.attachChild(botonCerrar);
        fondoMenuLayer.attachChild(flechaIzq);
        fondoMenuLayer.attachChild(flechaDcha);
        fondoMenuLayer.attachChild(rectanguloModo);

        for (int i=0; i < textoTituloColumna.length; i++) fondoMenuLayer.attachChild(textoTituloColumna[i]);
        for (int i=0; i < textoTituloFila.length; i++) fondoMenuLayer.attachChild(textoTituloFila[i]);
        for (int f=0; f < nFilas; f++) {
            fondoMenuLayer.attachChild(rectanguloIzq[f]);
            fondoMenuLayer.attachChild(rectanguloDcha[f]);
            fondoMenuLayer.attachChild(barras[f]);
            fondoMenuLayer.attachChild(nVictorias[f]);
            fondoMenuLayer.attachChild(nPartidasJugadas[f]);
            fondoMenuLayer.attachChild(nPorcentaje[f]);
        }

        this.attachChild(fondoMenuLayer);
    }

    private void registrarTouchAreas() {
        // Only these three buttons get touch events. Any new button must be registered here too,
        // or its listener never fires.
        this.registerTouchArea(botonCerrar);
        this.registerTouchArea(flechaIzq);
        this.registerTouchArea(flechaDcha);
    }

    /**
     * Each slot is reset before summing, because this runs on every show and would otherwise
     * accumulate across showings. Example: wins of 2, 5 and 1 over the difficulties give a mode
     * total of 8.
     */
    private void calcularTotales(){
        //modos
        for (int modoSinTotal=0; modoSinTotal<3; modoSinTotal++){
            totalVictoriasVsCPU[modoSinTotal] = 0;
            totalPartidasVsCPU[modoSinTotal] = 0;
            for (int dificultad=0; dificultad<=2; dificultad++){
                totalVictoriasVsCPU[modoSinTotal] += UserData.getInstance().getNVictoriasVsCPU(modoSinTotal, dificultad);
                totalPartidasVsCPU[modoSinTotal] += UserData.getInstance().getNPartidasVsCPU(modoSinTotal, dificultad);
            }
        }
        //totales
        totalVictoriasVsCPU[3] = 0;
        totalPartidasVsCPU[3] = 0;
        totalVictoriasVsRival = 0;
        totalPartidasVsRival = 0;
        for (int modoSinTotal=0; modoSinTotal<3; modoSinTotal++){
            //victorias y partidas jugadas vs CPU
            totalVictoriasVsCPU[3] += totalVictoriasVsCPU[modoSinTotal];
            totalPartidasVsCPU[3] += totalPartidasVsCPU[modoSinTotal];

            //victorias y partidas jugadas vs Rival
            totalVictoriasVsRival += UserData.getInstance().getNVictoriasVsRival(modoSinTotal);
            totalPartidasVsRival += UserData.getInstance().getNPartidasVsRival(modoSinTotal);
        }
    }

    /**
     * Each percent is wins * 100 / games with truncation, so 7 wins in 9 games gives 700 / 9 = 77.
     * A zero game count is replaced by 1.
     */
    private void calcularPorcentajes() {
        //victorias vs CPU de cada modo por dificultad
        for (int modo = 0; modo < 3; modo++) {
            for (int dificultad = 0; dificultad <= 2; dificultad++) {
                int nPartVsCPU = UserData.getInstance().getNPartidasVsCPU(modo, dificultad);
                if (nPartVsCPU == 0) nPartVsCPU = 1; //para no dividir entre 0 pongo 1
                porcentajeVictoriasVsCPU[modo][dificultad] = (UserData.getInstance().getNVictoriasVsCPU(modo, dificultad) * 100) / nPartVsCPU;
            }
        }
        //victorias vs CPU de todos los modos por dificultad
        for (int dificultad = 0; dificultad <= 2; dificultad++) {
            int sumaVictorias = 0, sumaPartidas = 0;
            for (int modo = 0; modo < 3; modo++) {
                sumaVictorias += UserData.getInstance().getNVictoriasVsCPU(modo, dificultad);
                sumaPartidas += UserData.getInstance().getNPartidasVsCPU(modo, dificultad);
            }
            if (sumaPartidas == 0) sumaPartidas = 1; //para no dividir entre 0 pongo 1
            porcentajeVictoriasVsCPU[3][dificultad] = (sumaVictorias * 100) / sumaPartidas;
        }
        //victorias vs CPU totales de cada modo
        for (int modo=0; modo<=3; modo++) {
            // Slot 3 is recomputed from UserData over every mode and difficulty. Slots 0 to 2
            // reuse totalVictoriasVsCPU and totalPartidasVsCPU, so calcularTotales must run first.
            if (modo>=3){ //totales
                int sumaVictorias = 0, sumaPartidas = 0;
                for (int modoSinTotal=0; modoSinTotal < 3; modoSinTotal++) {
                    for (int dif = 0; dif <= 2; dif++) {
                        sumaVictorias += UserData.getInstance().getNVictoriasVsCPU(modoSinTotal, dif);
                        sumaPartidas += UserData.getInstance().getNPartidasVsCPU(modoSinTotal, dif);
                    }
                }
                if (sumaPartidas == 0) sumaPartidas = 1;
                porcentajeTotalVictoriasVsCPU[modo] = (sumaVictorias * 100) / sumaPartidas;
            } else {
                int parti = totalPartidasVsCPU[modo];
                if (parti == 0) parti = 1; //para no dividir entre 0 pongo 1
                porcentajeTotalVictoriasVsCPU[modo] = (totalVictoriasVsCPU[modo] * 100) / parti;
            }
        }
        //victorias vs Rival por modo
        int divisor;
        // Modes 0 to 2 read UserData directly. Slot 3 divides the Rival totals from
        // calcularTotales.
        for (int modo=0; modo<=3; modo++) {
            if (modo!=3) { //modos normales
                int totalPartVsRival = UserData.getInstance().getNPartidasVsRival(modo);
                if (totalPartVsRival == 0) totalPartVsRival = 1; //para no dividir entre 0 pongo 1
                porcentajeVictoriasVsRival[modo] =  (UserData.getInstance().getNVictoriasVsRival(modo) * 100) / totalPartVsRival;
            } else { //totales
                if (totalPartidasVsRival == 0) divisor = 1; //para no dividir entre 0 pongo 1
                else divisor = totalPartidasVsRival;
                porcentajeVictoriasVsRival[modo] =  (totalVictoriasVsRival * 100) / divisor;
            }
        }
    }
}
