/*
 * Base for screens that own a white Scene, sized at construction, with an empty Group as root,
 * plus static helpers that place and scale a node against a 1024x768 reference layout. The scale
 * factors drop below 1 only when ResolutionMonitorUtils reports less width or height than the
 * reference. Subclasses supply their content in inicializar, which mostrar calls.
 */
package br.com.pelveria.gca.fx.util;

import br.com.pelveria.util.ResolutionMonitorUtils;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public abstract class BaseView {
    public static final float LARGURA_MINIMO =  1024F;
    public static final float ALTURA_MINIMO = 768F;
    public static final boolean ALINHAR_TELA = false;
    public static final boolean TELA_INTEIRA = false;

    private Scene scene;
    private Group group;

    public BaseView(double width, double height) {
        group = new Group();

        this.scene = new Scene(this.group, width, height, Color.WHITE);
    }

    /**
     * Ajusta a tela conforme layout padrão da aplicação.
     *
     * @param no
     */
    public static void ajustarTela(Node no) {
        // Offsets the node by half the gap between the computed size and the reference; for
        // example, if largura() gives 1280, x = (1280 - 1024) / 2 = 128.
        no.setLayoutX((largura() - LARGURA_MINIMO) / 2);
        no.setLayoutY((altura() - ALTURA_MINIMO) / 2);

        no.setScaleX(fatorLargura());
        no.setScaleY(fatorAltura());
    }

    /**
     * @return Altura.
     */
    public static float altura() {
        float retorno = ResolutionMonitorUtils.heigth(ALTURA_MINIMO) * fatorAltura();
        return retorno;
    }

    /**
     * @return Largura.
     */
    public static float largura() {
        float retorno = ResolutionMonitorUtils.width(LARGURA_MINIMO) * fatorLargura();
        return retorno;
    }

    public static float fatorLargura() {
        float retorno;
        // Example: if width(0) reports 800, the factor is 800 / 1024 = 0.78125; at 1024 or more it
        // stays 1, so nodes are never enlarged.
        if (ResolutionMonitorUtils.width(0) < LARGURA_MINIMO) {
            retorno = ResolutionMonitorUtils.width(0) / LARGURA_MINIMO;
        } else {
            retorno = 1;
        }
        return retorno;
    }

    public static float fatorAltura() {
        float retorno;
        if (ResolutionMonitorUtils.heigth(0) < ALTURA_MINIMO) {
            retorno = ResolutionMonitorUtils.heigth(0) / ALTURA_MINIMO;
        } else {
            retorno = 1;
        }
        return retorno;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void mostrar() {
        inicializar();
    }

    /**
     * Objetivo de inicializar todos os atributos de dados que aparecerão na tela e os próprios campos que a compõe.
     */
    public abstract void inicializar();
}
