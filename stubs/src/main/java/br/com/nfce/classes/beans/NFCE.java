/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Nota fiscal de consumidor (NFCE). Datas em texto, como o banco as devolve.
 */
@Getter
@Setter
public class NFCE {

    private int codigo;
    private Empresa codigo_empresa;
    private Cliente codigo_cliente;
    private Cidade codigo_cidade_cliente;
    private Usuario codigo_usuario;
    private Usuario codigo_usuario_cancelamento;
    private Caixa codigo_caixa;
    private TipoPagamento codigo_tipo_pagamento;
    private Turno turno;
    private String modelo_doc_fiscal;
    private String ponto_venda;
    private String operacao;
    private String codigo_situacao_doc_fiscal;
    private String serie_nfe;
    private String numero_nfe;
    private String chave_nfe;
    private String data_emissao;
    private String data_saida;
    private String nome_cliente;
    private String cpf_cliente;
    private String cnpj_cliente;
    private String ie_cliente;
    private String endereco_cliente;
    private String numero_cliente;
    private String bairro_cliente;
    private String complemento_cliente;
    private int tipo_frete;
    private BigDecimal valor_frete;
    private BigDecimal valor_seguro;
    private BigDecimal valor_despesas;
    private String data_hora_cadastro;
    private String sync;
    private BigDecimal valor_total;
    private BigDecimal valor_descontos;
    private BigDecimal icms_bc;
    private BigDecimal icms_vlr;
    private BigDecimal ipi_bc;
    private BigDecimal ipi_vlr;
    private BigDecimal pis_bc;
    private BigDecimal pis_vlr;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_vlr;
    private String data_hora_cancelamento;
    private String motivo_cancelamento;
    private String protocolo;
    private String motivo;
    private String status;
    private BigDecimal valor_troco;
    private BigDecimal valor_crediario;
    private BigDecimal valor_credito;
    private BigDecimal valor_debito;
    private BigDecimal valor_dinheiro;
    private BigDecimal valor_pix;
}
