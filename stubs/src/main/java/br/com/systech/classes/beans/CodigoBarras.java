/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Código de barras de venda (tabela CODIGO_BARRAS_VENDA).
 */
@Getter
@Setter
public class CodigoBarras {

    private int codigo;
    private Produto produto;
    private String codigo_barras;
    private String multiplicador;
    private String unidade_medida;

    public CodigoBarras() {
    }
}
