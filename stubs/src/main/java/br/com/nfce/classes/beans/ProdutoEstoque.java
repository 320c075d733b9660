/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Saldo do produto por empresa (PRODUTO_ESTOQUE).
 */
@Getter
@Setter
public class ProdutoEstoque {

    private Empresa codigo_empresa;
    private Produto codigo_produto;
    private BigDecimal saldo;
    private LocalDateTime data_ultima_atualizacao;
}
