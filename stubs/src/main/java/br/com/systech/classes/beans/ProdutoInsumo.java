/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Insumo de um produto (tabela PRODUTO_INSUMO); data no formato "yyyy-MM-dd".
 */
@Getter
@Setter
public class ProdutoInsumo {

    private int codigo;
    private Produto codigo_produto;
    private Produto codigo_produto_insumo;
    private BigDecimal quantidade;
    private BigDecimal percentual_quebra;
    private String data;

    public ProdutoInsumo() {
    }
}
