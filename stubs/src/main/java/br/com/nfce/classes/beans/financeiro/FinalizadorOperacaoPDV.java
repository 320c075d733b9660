/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans.financeiro;

import br.com.nfce.classes.beans.Caixa;
import br.com.nfce.classes.beans.Empresa;
import br.com.nfce.classes.beans.OperacaoPDV;
import br.com.nfce.classes.beans.Usuario;
import br.com.nfce.classes.beans.enums.StatusFinalizador;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Forma de pagamento de uma operação do PDV (FINALIZADOR_OPERACAO_PDV).
 */
@Getter
@Setter
@NoArgsConstructor
public class FinalizadorOperacaoPDV {

    private int codigo_finalizador_operacao_pdv;
    private StatusFinalizador status_finalizador;
    private OperacaoPDV codigo_operacao;
    private AdministradoraCartao codigo_operadora_cartao;
    private TipoDocFinanceiro codigo_tipo_doc_financeiro;
    private Credenciadora codigo_credenciadora;
    private Empresa codigo_empresa;
    private Usuario codigo_usuario;
    private Caixa codigo_caixa;
    private int codigo_finalizador;
    private int parcela;
    private BigDecimal valor;
    private BigDecimal valor_acrescimo_financeiro;
    private BigDecimal valor_troco;
    private String documento;
    private LocalDateTime data_vencimento;
    private LocalDateTime data_emissao;
    private int tef_nsu;
    private String tef_nome_rede;
    private String tef_autorizacao;
    private int tef_tipo_transacao;
    private int tef_tipo_financiamento;
    private int codigo_devolucao_venda;
    private int tef_parcelas;
    private boolean devolucao_offline;

    public FinalizadorOperacaoPDV(int codigo) {
        this.codigo_finalizador_operacao_pdv = codigo;
    }
}
