/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Taxa de uma faixa de parcelas de uma regra de taxa (tabela TAXA_PARCELAMENTO).
 */
@Getter
@Setter
public class TaxaParcelamento {

    private int codigo;
    private int intervalo_parcela_inicial;
    private int intervalo_parcela_final;
    private int prazo_entre_parcelas;
    private BigDecimal taxa_parcela;

    public TaxaParcelamento() {
    }
}
