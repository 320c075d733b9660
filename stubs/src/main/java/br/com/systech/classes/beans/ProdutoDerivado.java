/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Percentuais de derivado de petróleo de um produto (tabela PRODUTO_DERIVADO); o código é o do
 * produto.
 */
@Getter
@Setter
public class ProdutoDerivado {

    private int codigo;
    private Produto produto;
    private BigDecimal percentual_glp;
    private BigDecimal percentual_glpnn;
    private BigDecimal percentual_glpni;
    private BigDecimal valor_partida;

    public ProdutoDerivado() {
    }
}
