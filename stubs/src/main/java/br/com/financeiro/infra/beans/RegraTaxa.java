/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import br.com.financeiro.infra.beans.enums.RegraBandeira;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Regra de taxa de cartão (tabela REGRA_TAXA).
 */
@Getter
@Setter
public class RegraTaxa {

    private int codigo;
    private BigDecimal taxa;
    private BigDecimal valor_transacao;
    private RegraBandeira regra_bandeira;

    public RegraTaxa() {
    }
}
