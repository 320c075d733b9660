/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Título financeiro (tabela TITULO_FINANCEIRO).
 */
@Getter
@Setter
public class TituloFinanceiro {

    private int codigo;
    private TipoFinanceiro tipo_financeiro;
    private StatusFinanceiro status_financeiro;
    private TituloFinanceiro codigo_titulo_original;
    private CentroResultado codigo_centro_resultado;
    private Natureza codigo_natureza;
    private PlanoConta codigo_plano_conta;
    private Conta codigo_conta_bancaria;
    private Conta codigo_conta_origem;
    private Conta codigo_conta_destino;
    private BigDecimal valor_total_liquido;
    private BigDecimal valor_total_bruto;
    private BigDecimal acrescimo;
    private BigDecimal desconto;
    private BigDecimal juros;
    private BigDecimal multa;
    private BigDecimal imposto;
    private LocalDateTime data_emissao;
    private LocalDateTime data_vencimento;
    private LocalDateTime data_quitacao;
    private int dias_vencidos;
    private boolean titulo_automatico;
    private boolean titulo_protegido;
    private BigDecimal valor_quitacao;
    private BigDecimal taxa;
    private TituloFinanceiro codigo_titulo_renegociado;
    private boolean titulo_caixa;
    private String parcela;

    public TituloFinanceiro() {
    }

    public TituloFinanceiro(int codigo) {
        this.codigo = codigo;
    }
}
