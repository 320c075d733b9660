/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Saldo de um produto numa empresa (tabela PRODUTO_ESTOQUE).
 */
@Getter
@Setter
public class ProdutoEstoque {

    private Empresa codigo_empresa;
    private Produto codigo_produto;
    private BigDecimal saldo;
    private LocalDateTime data_ultima_atualizacao;

    public ProdutoEstoque() {
    }
}
